package com.evlevio.bestpayclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.AutoLoginManager;
import com.evlevio.bestpayclientlite.util.LoginCallback;
import com.evlevio.bestpayclientlite.util.LoginHelper;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The login screens against the gateway stand-in: 133... is a telecom number, 138... is not. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String CT = "13300000001", CT_IMSI = "460030000000001", OTHER = "13800000002";

    @Rule
    public final Gateway gateway = new Gateway().account(CT + ",111111,10000,500,oa,,,"
            + CT_IMSI).account(OTHER + ",135790,10000,500");

    ApplicationVar app;
    SharedPreferences prefs;
    TelephonyManager phone;
    PayRequestWorker worker;

    /** The SMS inbox: the last message the gateway's code came in. */
    public static final class Inbox extends ContentProvider {
        static String body;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "address", "body", "date", "read"});
            if (body != null) c.addRow(new Object[] {1, "11888", body, System.currentTimeMillis(), "0"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A screen that asks for the login (BaseActivity's subclasses do so). */
    public static class Caller extends BaseActivity {
        boolean loggedIn;
        @Override void onLoginSuccess() { loggedIn = true; }
    }

    @Before
    public void setUp() {
        app = (ApplicationVar) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS);
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId(CT_IMSI);
        Inbox.body = null;
        Robolectric.setupContentProvider(Inbox.class, "sms");
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The SMS from 11888 with the code the gateway sent to number reaches the inbox. */
    void smsArrives(String number) throws InterruptedException {
        until(() -> gateway.sms(number) != null);
        Inbox.body = "您的验证码为：" + gateway.sms(number) + "，请勿泄露。";
        app.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
    }

    JSONObject post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(gateway.url() + "/MEPF_INF2/httppost").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** What the loading screen keeps from the gateway before any login: its key. */
    void keyHandedOut() throws Exception {
        JSONObject k = post("method=clientupdate.v2");
        app.setKid(k.getString("KID"));
        app.setPublicKey(k.getString("PUBLICEKEY"));
        app.setKeyMod(k.getString("KEYMOD"));
    }

    /** Robolectric host: ActivityGroup pages start without the SDK-sandbox check (no such service here). */
    static void embeddedPagesStart() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS",
                Proxy.newProxyInstance(flags.getClassLoader(), new Class<?>[] {flags}, (o, m, a) -> false));
    }

    /** The page LoginActivity shows: both tabs start theirs under the id "telecom". */
    static Activity page(LoginActivity login) {
        return login.getLocalActivityManager().getActivity("telecom");
    }

    /** OthersLogin for the other operator's number, after the loader kept the gateway's key; login tapped. */
    OthersLogin othersLogin(String password) throws Exception {
        app.setProductNo(OTHER);
        order(OTHER);
        keyHandedOut();
        OthersLogin login = Robolectric.buildActivity(OthersLogin.class).setup().get();
        type(login, R.id.login_bestpay_password_edit, password);
        click(login, R.id.login_button);
        return login;
    }

    /** SmsLoginActivity as the payment screen opens it: its request worker runs, the session holds the number. */
    SmsLoginActivity smsScreen() {
        app.setProductNo(CT);
        worker = new PayRequestWorker(app);
        worker.start();
        return Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
    }

    @After
    public void stopWorker() {
        if (worker != null) worker.stop();
    }

    /** The merchant order being paid, for the account of number. */
    void order(String number) {
        PayOrder o = new PayOrder();
        o.setProductNo(number);
        app.setHelper(o);
    }

    /** Taps the dialog's "sure" (CustomDialogBuilder puts it on the right-hand negativeButton from SDK 14). */
    static void sure() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginScreenShowsThePageOfTheSimsOperatorAndReportsTheLogin() throws Exception {
        shadowOf(phone).setSubscriberId("460001234567890");
        embeddedPagesStart();
        app.setProductNo(OTHER);
        order(OTHER);
        keyHandedOut();
        Caller caller = Robolectric.setupActivity(Caller.class);
        caller.startLogin(1);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1021, asked.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        assertTrue(page(login) instanceof OthersLogin);
        click(login, R.id.login_c);
        assertTrue(page(login) instanceof TelecomLogin);
        click(login, R.id.login_g);
        OthersLogin others = (OthersLogin) page(login);
        type(others, R.id.login_bestpay_password_edit, "135790");
        click(others, R.id.login_button);
        until(others::isFinishing);
        login.finishFromChild(others); // Activity.finish() of a page does this; Robolectric's shadow finish() does not
        assertEquals(1023, shadowOf(login).getResultCode());
        shadowOf(caller).receiveResult(asked.intent, 1023, null);
        assertTrue(caller.loggedIn);
    }

    @Test
    public void telecomLoginBySmsCodeThenBySavedTokenThenForgotten() throws Exception {
        app.setProductNo(CT);
        TelecomLogin first = Robolectric.buildActivity(TelecomLogin.class).setup().get();
        click(first, R.id.login_button);
        until(() -> first.currentTask.getStatus() == AsyncTask.Status.FINISHED); // the code is sent: verifySmsCode ignores one that comes while a task runs
        smsArrives(CT);
        until(first::isFinishing);
        assertEquals(1, app.getLoginType());
        assertEquals(CT, prefs.getString("bestpay_productno_token", ""));

        TelecomLogin again = Robolectric.buildActivity(TelecomLogin.class).setup().get();
        assertEquals(CT, ((TextView) again.findViewById(R.id.phoneNu)).getText().toString());
        app.setLoginType(0);
        click(again, R.id.token_login);
        until(again::isFinishing);
        assertEquals(1, app.getLoginType());

        TelecomLogin forget = Robolectric.buildActivity(TelecomLogin.class).setup().get();
        click(forget, R.id.clear_login_token);
        assertEquals("", prefs.getString("bestpay_logintoken", "x"));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.layout_login_c).getVisibility());
    }

    @Test
    public void telecomSimOnMobileDataLogsInWithoutSmsCode() throws Exception {
        app.setProductNo(CT);
        shadowOf(phone).setDataState(TelephonyManager.DATA_CONNECTED);
        TelecomLogin login = Robolectric.buildActivity(TelecomLogin.class).setup().get();
        click(login, R.id.login_button);
        until(login::isFinishing);
        assertEquals(1, app.getLoginType());
        assertEquals(null, gateway.sms(CT));
    }

    @Test
    public void othersLoginKeepsAccountAndPasswordAndLinksToRegister() throws Exception {
        OthersLogin login = othersLogin("135790");
        until(login::isFinishing);
        assertEquals(2, app.getLoginType());
        assertEquals(OTHER, prefs.getString("G_Save_Acc", ""));
        assertFalse(prefs.getString("G_Save_Psw", "135790").contains("135790"));

        OthersLogin again = Robolectric.buildActivity(OthersLogin.class).setup().get();
        EditText password = again.findViewById(R.id.login_bestpay_password_edit);
        assertEquals("135790", password.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod); // shown as dots
        click(again, R.id.login_register);
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsShownAndNothingIsKept() throws Exception {
        OthersLogin login = othersLogin("000000");
        until(() -> login.noteMessage != null);
        assertTrue(login.noteMessage.endsWith("(010002)"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", prefs.getString("G_Save_Psw", ""));
    }

    @Test
    public void smsLoginScreenSendsTheCodeFillsItFromTheInboxAndLogsIn() throws Exception {
        SmsLoginActivity sms = smsScreen();
        click(sms, R.id.imsi_invalid_login_auto_checbox);
        click(sms, R.id.imsi_invalid_login_sms_shoudong_btn);
        smsArrives(CT);
        EditText code = (EditText) sms.findViewById(R.id.imsi_invalid_login_sms_edit);
        until(() -> code.getText().toString().equals(gateway.sms(CT)));
        click(sms, R.id.imsi_invalid_login_sure);
        until(sms::isFinishing);
        assertEquals(1, shadowOf(sms).getResultCode());
        assertEquals(CT, app.getProductNo());
    }

    @Test
    public void wrongSmsCodeLeavesTheScreenOpenForAnother() throws Exception {
        SmsLoginActivity sms = smsScreen();
        click(sms, R.id.imsi_invalid_login_sms_shoudong_btn);
        until(() -> gateway.sms(CT) != null);
        type(sms, R.id.imsi_invalid_login_sms_edit, gateway.sms(CT).equals("000000") ? "000001" : "000000");
        click(sms, R.id.imsi_invalid_login_sure);
        until(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_text1)).getText().toString().endsWith("(010037)"));
        assertFalse(sms.isFinishing());
    }

    @Test
    public void smsWithoutTheCodePhraseFillsNoCode() throws Exception {
        SmsLoginActivity sms = smsScreen();
        click(sms, R.id.imsi_invalid_login_auto_checbox);
        Inbox.body = "尊敬的客户：123456是您的订单号。";
        app.getContentResolver().notifyChange(Uri.parse("content://sms/"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((EditText) sms.findViewById(R.id.imsi_invalid_login_sms_edit)).getText().toString());
    }

    @Test
    public void lapsedTokenIsShownAndTheSavedLoginForgotten() throws Exception {
        prefs.edit().putString("bestpay_logintoken", "LAPSED").putString("bestpay_productno_token", CT).commit();
        TelecomLogin login = Robolectric.buildActivity(TelecomLogin.class).setup().get();
        click(login, R.id.token_login);
        until(() -> login.errorText.endsWith("(010046)"));
        sure();
        assertEquals("", prefs.getString("bestpay_logintoken", "x"));
        assertEquals(0, app.getLoginType());
        assertFalse(login.isFinishing());
    }

    @Test
    public void silentReLoginRunsInLoginHelperWithTheSavedToken() throws Exception {
        post("method=sendauthcode.login&PRODUCTNO=" + CT);
        String token = post("method=login.ac&PRODUCTNO=" + CT + "&AUTHCODE=" + gateway.sms(CT)).getString("LOGINTOKEN");
        prefs.edit().putString("bestpay_logintoken", token).putString("bestpay_productno_token", CT).commit();
        String[] got = new String[1];
        LoginCallback callback = new LoginCallback() {
            public void onSuccess() { got[0] = "success"; }
            public void onError() { got[0] = "error"; }
            public void onLoginRequired() { got[0] = "required"; }
        };
        app.setLoginType(1);
        new AutoLoginManager(app, app).autoLogin(callback);
        until(() -> got[0] != null);
        assertEquals("success", got[0]);
        assertEquals(1, app.getLoginType());
        assertEquals(CT, app.getProductNo());

        got[0] = null;
        app.setLoginType(2);
        new LoginHelper(app, app).login(callback);
        assertEquals("required", got[0]);
    }

    @Test
    public void silentReLoginWithTheGatewayDownReportsAnError() throws Exception {
        prefs.edit().putString("bestpay_logintoken", "T1").putString("bestpay_productno_token", CT).commit();
        gateway.server.stop();
        String[] got = new String[1];
        app.setLoginType(1);
        new LoginHelper(app, app).login(new LoginCallback() {
            public void onSuccess() { got[0] = "success"; }
            public void onError() { got[0] = "error"; }
            public void onLoginRequired() { got[0] = "required"; }
        });
        until(() -> got[0] != null);
        assertEquals("error", got[0]);
    }

    @Test
    public void notLoggedInDialogOpensTheLoginScreen() {
        Caller caller = Robolectric.setupActivity(Caller.class);
        caller.showDialog(caller.notLoginDialogId);
        sure();
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1021, asked.requestCode);
        assertEquals(0, asked.intent.getIntExtra("login_type", -1));
    }
}
