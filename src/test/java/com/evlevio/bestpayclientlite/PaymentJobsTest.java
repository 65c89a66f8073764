package com.evlevio.bestpayclientlite;

import static com.evlevio.bestpayclientlite.Screen.awaitMessage;
import static com.evlevio.bestpayclientlite.Screen.press;
import static com.evlevio.bestpayclientlite.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The payment jobs of issue 5, each from the merchant's Intent to PaymentActivity, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.Host.class)
public class PaymentJobsTest {
    static final String NO = "13300000001";
    @Rule
    public final Gateway gateway = new Gateway().account(NO + ",246810,10000,500");

    /** Asks for an SMS code on the telecom login and types the code the phone got (or another). */
    private void smsLogin(Screen s, boolean right) {
        String old = String.valueOf(gateway.sms(NO));
        s.pay.btnPayQr.performClick();
        until(() -> !old.equals(String.valueOf(gateway.sms(NO))));
        String code = gateway.sms(NO);
        ((EditText) Screen.dialog().findViewById(R.id.smsCode)).setText(right ? code : code.equals("000000") ? "1" : "000000");
        press("确定");
        until(() -> s.pay.balanceText.getText().length() > 0 || !Screen.message().isEmpty());
    }

    private void pay(Screen s, String password) {
        s.keypad(s.pay.passwordEdit, password);
        s.pay.accountButton.performClick();
        until(() -> !Screen.message().isEmpty());
    }

    @Test
    public void startLogInBySmsShowBalancePayByPasswordAndReturnZero() {
        Screen s = new Screen(gateway.order(NO, "O1", "1000"));
        assertEquals(20131105, s.requestCode);
        assertTrue(s.show().contains("Shop Goods 10.00元"));
        smsLogin(s, false);
        assertEquals("验证码错误(010037)", Screen.message());
        press("确定");
        assertTrue(s.pay.btnPayQr.isShown());
        smsLogin(s, true);
        assertEquals("100.00", s.pay.balanceText.getText().toString());
        assertTrue(s.pay.accountButton.isEnabled());
        pay(s, "135790");
        assertEquals("支付密码错误(200022)", Screen.message());
        press("确定");
        assertFalse(gateway.server.isPaid("O1"));
        pay(s, "246810");
        assertEquals("支付成功", Screen.message());
        assertTrue(gateway.server.isPaid("O1"));
        press("确定");
        assertTrue(s.pay.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, s.resultToMerchant());
    }

    @Test
    public void lapsedSavedTokenIsForgottenAndTheNextLoginAsksForACode() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("bestpay_logintoken", "LAPSED").putString("bestpay_productno_token", NO).commit();
        Screen s = new Screen(gateway.order(NO, "O11", "1000"));
        s.pay.btnPayQr.performClick();
        assertEquals("登录令牌已失效(010046)", awaitMessage("010046"));
        press("确定");
        assertEquals("", prefs.getString("bestpay_logintoken", ""));
        smsLogin(s, true);
        assertEquals("100.00", s.pay.balanceText.getText().toString());
    }

    @Test
    public void badOrdersEndWithTheirResultCodes() {
        Map<String, String> order = gateway.order(NO, "O2", "1000");
        order.put("TXNAMOUNT", "1");
        Screen s = new Screen(order);
        assertEquals("3订单签名校验失败", Screen.message());
        press("确定");
        assertTrue(s.pay.isFinishing());
        assertEquals(Activity.RESULT_OK, s.resultToMerchant());
        new Screen(order, new Intent().putExtra("isInFromPay", true)); // the app's own flag, from a merchant
        assertEquals("3订单签名校验失败", Screen.message());
        press("确定");

        Screen noAmount = new Screen(gateway.order(NO, "O10", ""));
        assertEquals("订单金额参数错误", Screen.message());
        press("确定");
        assertEquals(3, shadowOf(noAmount.pay).getResultCode());
        assertEquals(Activity.RESULT_OK, noAmount.resultToMerchant());
    }

    @Test
    public void shortBalanceBlocksBalancePayOrderChannelsHideItAndTokenLoginShowsPointsPrice() {
        Screen s = new Screen(gateway.order(NO, "O3", "20000"));
        smsLogin(s, true);
        assertEquals(View.VISIBLE, s.pay.balanceTipsText.getVisibility());
        assertFalse(s.pay.accountButton.isEnabled());
        Map<String, String> order = gateway.order(NO, "O4", "1000");
        order.put("SUPPLYORGCODE4", "01111");
        gateway.server.sign(order);
        Screen t = new Screen(order); // logs in by the saved token
        until(() -> t.pay.balanceText.getText().length() > 0 && t.pay.labelFee.getText().length() > 0);
        assertFalse(t.pay.accountButton.isShown());
        assertEquals("1000分", t.pay.labelFee.getText().toString()); // the points price
    }

    @Test
    public void backAsksThenEndsWithResultTwo() {
        Screen s = new Screen(gateway.order(NO, "O5", "1000"));
        s.pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("确定取消支付吗？", Screen.message());
        press("确定");
        assertEquals(2, shadowOf(s.pay).getResultCode());
        assertEquals(Activity.RESULT_OK, s.resultToMerchant());
    }

    @Test
    public void updateOfferOptionalGoesOnForcedDownloadsAndInstallsFailedDownloadEnds() {
        gateway.server.update("9.0.0", "x".repeat(300000).getBytes(), false);
        Screen s = new Screen(gateway.order(NO, "O6", "1000"));
        assertTrue(Screen.message().startsWith("发现新版本，是否更新？\n最新版本：9.0.0"));
        press("暂不更新");
        s.open();
        assertTrue(s.pay.btnPayQr.isShown());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        gateway.server.update("9.0.0", "x".repeat(300000).getBytes(), true);
        Screen f = new Screen(gateway.order(NO, "O7", "1000"));
        assertTrue(Screen.message().startsWith("当前版本已停用"));
        press("立即更新");
        Set<String> progress = new HashSet<>();
        until(() -> {
            View text = f.merchant.progressDialog == null ? null : f.merchant.progressDialog.findViewById(R.id.progress_message);
            progress.add(text == null ? "" : ((TextView) text).getText().toString());
            return f.merchant.isFinishing();
        });
        assertTrue(progress.contains("文件大小:292k,已下载:292k"));
        Intent install = shadowOf(f.merchant).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Activity.RESULT_OK, shadowOf(f.merchant).getResultCode());
        shadowOf(f.merchant).clearNextStartedActivities(); // the installer, started for a result too

        Screen g = new Screen(gateway.order(NO, "O12", "1000"));
        gateway.server.update("9.0.1", new byte[0], true); // the offered file is gone (404)
        press("立即更新");
        progress.clear();
        until(() -> {
            progress.add(g.merchant.progressDialog == null ? "" : ((TextView) g.merchant.progressDialog.findViewById(R.id.progress_message)).getText().toString());
            return Screen.message().equals("下载失败");
        });
        assertTrue(progress.contains("更新失败")); // shown while it tries again
        press("确定");
        assertTrue(g.merchant.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(g.merchant).getResultCode());
    }

    @Test
    public void passwordLoginSavesAccountAndPasswordLogoutAndLapsedSessionLogsInAgain() {
        String other = "18900000002";
        gateway.account(other + ",135790,10000,0");
        Screen s = new Screen(gateway.order(other, "O8", "1000"));
        s.keypad(s.pay.accountEdit, other);
        s.keypad(s.pay.bestpayPasswordEdit, "135791");
        s.pay.checkAgree.setChecked(true);
        s.pay.checkSaveCard.setChecked(true);
        Screen.click(s.pay.layoutMethod, "登录");
        assertEquals("密码错误(010002)", awaitMessage("密码错误"));
        press("确定");
        s.pay.clearPasswordGIcon.performClick();
        s.keypad(s.pay.bestpayPasswordEdit, "135790");
        BooleanSupplier answered = () -> s.pay.balanceText.getText().length() > 0 && s.pay.labelFee.getText().length() > 0;
        Screen.click(s.pay.layoutMethod, "登录");
        until(answered); // the balance and the points price the login asks for
        assertEquals("100.00", s.pay.balanceText.getText().toString());
        String saved = s.pay.prefs.getString("G_Save_Psw", "");
        assertFalse(saved.isEmpty() || saved.contains("135790"));

        Screen.click(s.pay.container, "注销");
        assertTrue(s.pay.btnPayQr.isShown());
        assertEquals(other, s.pay.accountEdit.getText().toString());
        assertEquals("135790", s.pay.bestpayPasswordEdit.getText().toString());
        s.pay.balanceText.setText(""); // the next login's queries fill them again
        s.pay.labelFee.setText("");
        Screen.click(s.pay.layoutMethod, "登录");
        until(answered); // the session lapses after the login's own queries, not while they run

        gateway.server.expireSessions();
        pay(s, "135790");
        // the lapsed session's re-login shows its own progress message first
        assertEquals("支付成功", awaitMessage("支付成功"));
        assertTrue(gateway.server.isPaid("O8"));
    }

    private static void onMobileData() {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
    }

    @Test
    public void mobileDataWithoutAnApnTableStillOpensTheOrder() {
        onMobileData();
        Screen s = new Screen(gateway.order(NO, "O12", "1000"));
        assertTrue(s.show().contains("Shop Goods 10.00元"));
    }

    @Test
    public void ctwapNetworkLogsInByTheSimWithoutCode() {
        gateway.account("13300000003,111111,10000,0,oa,,,460030000000003");
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        phone.setSubscriberId("460030000000003");
        onMobileData();
        ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() { // the phone's APN table
            @Override
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor apn = new MatrixCursor(new String[] {"_id", "user", "apn", "proxy", "port"});
                apn.addRow(new Object[] {1, "ctwap@mycdma.cn", "ctwap", "10.0.0.200", "80"});
                return apn;
            }

            @Override
            public boolean onCreate() { return true; }
            @Override
            public String getType(Uri uri) { return null; }
            @Override
            public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override
            public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        Screen s = new Screen(gateway.order("13300000003", "O9", "1000"));
        s.pay.btnPayQr.performClick();
        until(() -> s.pay.balanceText.getText().length() > 0 && s.pay.labelFee.getText().length() > 0); // no query left running for the next test
        assertEquals("100.00", s.pay.balanceText.getText().toString());
        assertEquals(null, gateway.sms("13300000003"));
    }
}
