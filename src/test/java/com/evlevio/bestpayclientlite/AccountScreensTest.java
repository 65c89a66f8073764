package com.evlevio.bestpayclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.ui.EditText_Clear;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens (issue 8) through their Intents against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    static final String ID = "110101199001011234";

    @Rule
    public final Gateway gateway = new Gateway().account("13300000011,111111,0,0,,赵六," + ID)
            .account("13300000012,111111,0,0,o,钱七," + ID).account("13300000013,111111,10000,0,oa,王五," + ID);

    private final ApplicationVar app = (ApplicationVar) RuntimeEnvironment.getApplication();

    @Test
    public void registerSendsCodeCountsDownAndOpensTheAccount() throws Exception {
        RegisterActivity a = register("13800000021", true);
        assertEquals(getString(R.string.register_success), message());
        ok();
        assertTrue(a.isFinishing());
        assertEquals("000000", login("13800000021", "abc_123").getString("ERRORCODE"));
    }

    @Test
    public void registerWithWrongSmsCodeIsRefused() throws Exception {
        register("13800000022", false);
        assertTrue(message(), message().endsWith("(010037)"));
    }

    @Test
    public void telecomOpenChecksPrefillsAndConfirms() throws Exception {
        login("13300000011", "111111");
        Account_TelecomOpen a = Robolectric.buildActivity(Account_TelecomOpen.class).setup().get();
        await(() -> ID.equals(a.idNumberInput.getText()));
        assertEquals("赵六", a.nameInput.getText());
        ((CheckBox) a.findViewById(R.id.telecom_account_check)).setChecked(true);
        a.findViewById(R.id.telecom_account_ok).performClick();
        await(() -> getString(R.string.account_open_account_res_succ).equals(message()));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void telecomOpenRefusesAnInvalidIdNumber() {
        Account_TelecomOpen a = Robolectric.buildActivity(Account_TelecomOpen.class,
                new Intent().putExtra("openaccountready", "2")).setup().get();
        a.nameInput.setText("赵六");
        a.idNumberInput.setText("11010119900101123");
        a.findViewById(R.id.telecom_account_ok).performClick();
        assertEquals(getString(R.string.check_idnum_failed), toast());
    }

    @Test
    public void olderOpenScreenQueriesTheIdentityAndConfirms() throws Exception {
        login("13300000011", "111111");
        Account_OpenAccountActivity a = Robolectric.buildActivity(Account_OpenAccountActivity.class).setup().get();
        await(() -> a.crmBody.getVisibility() == View.VISIBLE);
        assertEquals(ID, ((TextView) a.findViewById(R.id.account_open_account_id_num)).getText().toString());
        ((CheckBox) a.findViewById(R.id.open_account_agree_crm)).setChecked(true);
        a.findViewById(R.id.account_crm_open_account_sure).performClick();
        await(() -> getString(R.string.account_open_account_res_succ).equals(message()));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void olderOpenScreenReportsACheckThatFails() throws Exception {
        login("13300000011", "111111");
        gateway.server.stop();
        Robolectric.buildActivity(Account_OpenAccountActivity.class).setup();
        await(() -> !message().isEmpty());
    }

    @Test
    public void activateShowsMaskedIdAndActivatesAgain() throws Exception {
        login("13300000012", "111111");
        Account_TelecomActivate a = Robolectric.buildActivity(Account_TelecomActivate.class).setup().get();
        await(() -> "110101********1234".equals(a.idNumberText.getText().toString()));
        ((CheckBox) a.findViewById(R.id.telecom_account_check)).setChecked(true);
        for (int i = 0; i < 2; i++) { // every submit runs a new task
            a.removeDialog(2);
            a.findViewById(R.id.telecom_account_ok).performClick();
            await(() -> getString(R.string.account_open_account_res_succ).equals(message()));
        }
    }

    @Test
    public void realnameCommitsAndReturns120918() throws Exception {
        login("13300000013", "111111");
        RealnameVerifyActivity a = Robolectric.buildActivity(RealnameVerifyActivity.class).setup().get();
        await(() -> a.resultState != null && a.commitButton.isEnabled()); // the status has answered: till then its progress dialog covers the form
        a.nameEdit.setText("王五");
        a.numberEdit.setText(ID);
        a.commitButton.performClick();
        await(() -> a.messageSpanned != null && ShadowDialog.getLatestDialog().isShowing());
        ok();
        assertEquals(120918, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBundleExtra("CommitInfo").getBoolean("CHECKFLAG"));
    }

    @Test
    public void realnameForAnAccountNotOpenedOffersToOpenIt() throws Exception {
        login("13300000011", "111111");
        RealnameVerifyActivity a = Robolectric.buildActivity(RealnameVerifyActivity.class).setup().get();
        await(() -> getString(R.string.account_open_account_note_open).equals(message()));
        ok();
        assertEquals(Account_TelecomOpen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chargeByBankOpensTheBankPageWithTheOrder() throws Exception {
        login("13300000013", "111111");
        PayRequestWorker worker = new PayRequestWorker(app);
        worker.start(); // as the lite pay screens that lead here do
        try {
            AccountChargeActivity a = Robolectric.buildActivity(AccountChargeActivity.class).setup().get();
            ((TextView) a.findViewById(R.id.lite_account_charge_amount)).setText("5");
            a.findViewById(R.id.lite_account_chager_bank).performClick();
            await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
            Intent bank = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(WapPayConfirmActivity.class.getName(), bank.getComponent().getClassName());
            assertEquals("500", ((PayOrder) bank.getSerializableExtra("order")).getTxnAmount());
            assertTrue(bank.getStringExtra("BANKURL").startsWith(gateway.url()));
        } finally {
            worker.stop();
        }
    }

    /** Fills the register form, sends the code and submits it, right or spoilt. */
    private RegisterActivity register(String number, boolean rightCode) throws Exception {
        JSONObject key = post("method=clientupdate.v2");
        app.setPublicKey(key.getString("PUBLICEKEY"));
        app.setKeyMod(key.getString("KEYMOD"));
        app.setKid(key.getString("KID"));
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        a.accountEdit.setText(number);
        a.smsManualButton.performClick();
        await(() -> getString(R.string.get_sms_msg_succes).equals(message()));
        ok();
        await(() -> !a.smsManualButton.isEnabled()); // the countdown runs
        a.countdownTimer.cancel(); // no more ticks are needed
        int code = Integer.parseInt(gateway.sms(number));
        // the code as SmsCodeObserver hands it to the screen
        a.handler.sendMessage(Message.obtain(a.handler, 19900527, String.format("%06d", rightCode ? code : (code + 1) % 1000000)));
        shadowOf(Looper.getMainLooper()).idle();
        a.passwordEdit.setText("abc_123");
        ((EditText_Clear) a.findViewById(R.id.register_account_username)).setText("孙八");
        ((EditText_Clear) a.findViewById(R.id.register_account_id_num)).setText(ID);
        ((CheckBox) a.findViewById(R.id.register_account_agree)).setChecked(true);
        a.accountButton.performClick(); // the area wheel, read from assets/location1.db
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((ListView) wheel.findViewById(R.id.country)).performItemClick(null, 4, 4);
        ((ListView) wheel.findViewById(R.id.city)).performItemClick(null, 1, 1);
        wheel.findViewById(R.id.wheel_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("广东省 深圳市", a.accountButton.getText().toString());
        assertEquals("440000/440300", a.provinceCode + "/" + a.cityCode); // what RegisterTask sends
        a.findViewById(R.id.register_account_sure).performClick();
        await(() -> a.registerTask instanceof RegisterTask && a.registerTask.getStatus() == AsyncTask.Status.FINISHED);
        return a;
    }

    /** Logs in at the gateway and keeps the reply as the login screens do. */
    private JSONObject login(String number, String password) throws Exception {
        JSONObject key = post("method=clientupdate.v2");
        String pw = PasswordEncryptor.encrypt(password, "", key.getString("PUBLICEKEY"), key.getString("KEYMOD"));
        JSONObject r = post("method=login.pw&PRODUCTNO=" + number + "&LOGINPASSWORD=" + pw);
        if (r.has("SESSIONKEY")) {
            app.setSessionKey(r.getString("SESSIONKEY"));
            app.setProductNo(number);
            app.setLocation(r.getString("LOCATION"));
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bestpay_productno_update", number)
                    .putString("bestpay_location_update", r.getString("LOCATION")).commit();
        }
        return r;
    }

    /** Posts "k=v&k=v" to the gateway through the app's own sender. */
    private JSONObject post(String form) throws Exception {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        for (String kv : form.split("&")) {
            params.add(new BasicNameValuePair(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1)));
        }
        return new JSONObject(RequestSender.sendRequest(gateway.url() + "/MEPF_INF2/httppost", params, app));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    /** The dialog's positive action: CustomDialogBuilder puts it in the negativeButton slot on SDK 14+. */
    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text1)).getText().toString();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
