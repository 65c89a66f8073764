package com.evlevio.bestpayclientlite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.midario.Plugin;

import java.net.URL;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Issue 6's ways to pay, from the merchant's Intent to PaymentActivity, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentChannelsTest {

    @Rule
    public final Gateway gateway = new Gateway().account("13300000001,246810,10000,5000,oar,Zhang,110,,6222000011112222")
            .account("13300000002,246810,10000,0,oa");

    /** Merchant Intent -> PaymentActivity -> PaymentActivityReal, logged in with the password. */
    private PaymentActivityReal payScreen(String orderId) {
        return payScreen("13300000001", orderId);
    }

    private PaymentActivityReal payScreen(String number, String orderId) {
        Intent merchant = new Intent();
        for (Map.Entry<String, String> e : gateway.order(number, orderId, "1000").entrySet())
            merchant.putExtra(e.getKey(), e.getValue());
        return screen(merchant, number);
    }

    private PaymentActivityReal screen(Intent merchant, String number) {
        PaymentActivity loader = Robolectric.buildActivity(PaymentActivity.class, merchant).setup().get();
        waitFor(() -> shadowOf(loader).peekNextStartedActivityForResult() != null);
        Intent real = shadowOf(loader).getNextStartedActivityForResult().intent;
        PaymentActivityReal a = Robolectric.buildActivity(PaymentActivityReal.class, real).setup().get();
        waitFor(() -> a.accountEdit != null);
        a.accountEdit.setText(number);
        a.bestpayPasswordEdit.setText("246810");
        button(a, "登录").performClick();
        waitFor(() -> number.equals(a.accountText.getText().toString()));
        return a;
    }

    @Test
    public void bankPageOpensAndPaidOrderEndsWithSuccess() throws Exception {
        PaymentActivityReal a = payScreen("O100");
        button(a, "网银支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(WapPay.class.getName(), page.getComponent().getClassName());
        WapPay wap = Robolectric.buildActivity(WapPay.class, page).setup().get();
        wap.findViewById(R.id.wappay_has_pay).performClick();
        waitFor(() -> wap.dialogArgs != null);
        assertFalse(wap.isFinishing()); // not paid yet: the screen stays with the error
        new URL(page.getStringExtra("WAPPAYURL")).openStream().close(); // the user pays on the bank page
        wap.findViewById(R.id.wappay_repay).performClick();
        waitFor(wap::isFinishing);
        assertEquals(0, shadowOf(wap).getResultCode());
        assertTrue(gateway.server.isPaid("O100"));
    }

    @Test
    public void alipayPageOpensWithTheOrderAndEndsWithSuccess() throws Exception {
        PaymentActivityReal a = payScreen("O110");
        shadowOf(a).clearNextStartedActivities();
        button(a, "支付宝支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AliPayActivity.class.getName(), page.getComponent().getClassName());
        AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, page).setup().get();
        assertEquals(Intent.ACTION_VIEW, shadowOf(ali).getNextStartedActivity().getAction());
        new URL(page.getStringExtra("WAPPAYURL")).openStream().close(); // the user pays on the page
        ali.findViewById(R.id.alipay_repay).performClick();
        waitFor(ali::isFinishing);
        assertEquals(0, shadowOf(ali).getResultCode());
        assertTrue(gateway.server.isPaid("O110"));
    }

    @Test
    public void alipaySecondFailedQueryShowsItsOwnError() throws Exception {
        PaymentActivityReal a = payScreen("O111");
        shadowOf(a).clearNextStartedActivities();
        button(a, "支付宝支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        secondFailedQueryShowsItsOwnError(Robolectric.buildActivity(AliPayActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get(), R.id.alipay_has_pay);
    }

    @Test
    public void bankPageSecondFailedQueryShowsItsOwnError() throws Exception {
        PaymentActivityReal a = payScreen("O101");
        button(a, "网银支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        secondFailedQueryShowsItsOwnError(Robolectric.buildActivity(WapPay.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get(), R.id.wappay_has_pay);
    }

    /** The page's has-paid query fails twice with different errors: its error dialog shows the second. */
    private static void secondFailedQueryShowsItsOwnError(Activity page, int hasPaid) {
        Supplier<Dialog> failure = () -> shadowOf(page).getDialogById(4);
        page.findViewById(hasPaid).performClick();
        waitFor(() -> failure.get() != null);
        assertEquals("订单未支付(200022)", ((TextView) failure.get().findViewById(R.id.message)).getText().toString());
        failure.get().findViewById(R.id.negativeButton).performClick(); // 确定
        waitFor(() -> !failure.get().isShowing());
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(hasPaid).performClick();
        waitFor(() -> failure.get() != null && failure.get().isShowing());
        assertEquals("无网路连接，请设置网络。(990002)", ((TextView) failure.get().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void boundCardIsListedAndPaysTheOrder() {
        PaymentActivityReal a = payScreen("O200");
        pickCard(a);
        a.cardPwdInput.setText("24681");
        a.payButton.performClick();
        find(shadowOf(a).getDialogById(69).getWindow().getDecorView(), "确定").performClick(); // "密码长度错误"
        assertTrue(a.payButton.isEnabled());
        a.cardPwdInput.setText("135790");
        a.payButton.performClick();
        waitFor(() -> a.payButton.isEnabled());
        assertFalse(gateway.server.isPaid("O200")); // refused: wrong password
        a.cardPwdInput.setText("246810");
        a.payButton.performClick();
        waitFor(() -> gateway.server.isPaid("O200"));
    }

    /** Quick-pay plug-in installed: both buttons start it; once it comes back OK, the card it bound is listed with its type. */
    @Test
    public void quickPayPluginStartsAndTheCardItBindsIsListed() throws Exception {
        install("com.midario.plugin.tbh.ct", "1.0.0");
        PaymentActivityReal a = payScreen("O220");
        shadowOf(a).clearNextStartedActivities();
        button(a, "绑定新卡").performClick();
        assertEquals("toVerifyPage", plugin(a, Plugin.REQUEST_REGISTER).intent.getStringExtra("urlaction"));
        button(a, "开通快捷支付").performClick();
        ShadowActivity.IntentForResult bind = plugin(a, Plugin.REQUEST_BINDCARD);
        assertEquals("toBindPage", bind.intent.getStringExtra("urlaction"));
        new URL(gateway.url() + "/MEPF_INF2/bind?CARDTYPE=03&CARDNO=6222000033334444&ORDERSEQ="
                + bind.intent.getStringExtra("ORDERSEQ")).openStream().close(); // the user binds a credit card in it
        shadowOf(a).receiveResult(bind.intent, Activity.RESULT_OK, null);
        waitFor(() -> a.cardList != null && a.cardList.size() == 2);
        assertEquals("借记卡:2222", row(a, 0));
        assertEquals("信用卡:4444", row(a, 1));
    }

    private static ShadowActivity.IntentForResult plugin(PaymentActivityReal a, int requestCode) {
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.midario.plugin.tbh.ct.MidarioPlugin1", started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static String row(PaymentActivityReal a, int i) {
        return ((TextView) a.cardListAdapter.getView(i, null, null).findViewById(R.id.card_num)).getText().toString();
    }

    /**
     * The plug-in check (TYPE 05) finds a newer plug-in (dialog 528): cancelled when optional, the payment goes on
     * (the plug-in, not installed, offers its install); forced, it is downloaded and installed and the payment goes
     * on; offered again, the downloaded file is installed.
     */
    @Test
    public void pluginUpdateOfferCancelledOrDownloadedAndInstalledGoesOn() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        String file = "plugins/MidarioPluginCT_v1.0.1_20121203_Android_Common.apk";
        gateway.server.plugin("1.0.1", file, "x".repeat(20000).getBytes(), false);
        PaymentActivityReal a = payScreen("O230");
        assertEquals("发现新版本，是否更新？", offer(a));
        shadowOf(a).getDialogById(528).cancel();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("为了确保您的支付安全，需要您安装翼支付快捷支付插件，才能进行支付。点击确认，立即安装。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        gateway.server.plugin("1.0.1", file, "x".repeat(20000).getBytes(), true);
        assertEquals("当前版本已停用，请更新后使用", offer(a));
        Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        find(shadowOf(a).getDialogById(528).getWindow().getDecorView(), "立即更新").performClick();
        String path = installed(a);
        assertTrue(path, path.endsWith("/bestpay/MidarioPluginCT.apk"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt); // the payment went on to the plug-in
        offer(a);
        find(shadowOf(a).getDialogById(528).getWindow().getDecorView(), "立即更新").performClick();
        assertEquals(path, installed(a));
    }

    /** 开通快捷支付 until dialog 528 shows; its message. */
    private String offer(PaymentActivityReal a) {
        shadowOf(a).clearNextStartedActivities();
        button(a, "开通快捷支付").performClick();
        waitFor(() -> shadowOf(a).getDialogById(528) != null && shadowOf(a).getDialogById(528).isShowing());
        return ((TextView) shadowOf(a).getDialogById(528).findViewById(R.id.message)).getText().toString();
    }

    /** The path of the APK the screen asks the system to install. */
    private static String installed(Activity a) {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        return install.getData().getPath();
    }

    /** The bank card radio lists the bound cards; the first is chosen. */
    private static void pickCard(PaymentActivityReal a) {
        a.bankCardRadio.setChecked(true);
        waitFor(() -> a.cardList != null);
        ((android.widget.ListView) ((ViewGroup) a.layoutAmount).getChildAt(((ViewGroup) a.layoutAmount).getChildCount() - 1)).performItemClick(null, 0, 0);
    }

    /** The real-name screen's lapsed session asks for the login: on another operator's SIM, OthersLogin with the order's number. */
    @Test
    public void bindingACardAsksAnUnverifiedUserForTheRealNameCheckAndItsLoginOpens() throws Exception {
        install("com.midario.plugin.tbh.ct", "1.0.0"); // the quick-pay plug-in
        PaymentActivityReal a = payScreen("13300000002", "O210");
        shadowOf(a).clearNextStartedActivities();
        button(a, "绑定新卡").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent verify = shadowOf(a).getNextStartedActivity();
        assertEquals(RealnameVerifyActivity.class.getName(), verify.getComponent().getClassName());
        gateway.server.expireSessions();
        RealnameVerifyActivity r = Robolectric.buildActivity(RealnameVerifyActivity.class, verify).setup().get();
        waitFor(() -> shadowOf(r).peekNextStartedActivityForResult() != null);
        shadowOf((TelephonyManager) r.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
        LoginTest.embeddedPagesStart();
        Activity page = LoginTest.page(Robolectric.buildActivity(LoginActivity.class, shadowOf(r).getNextStartedActivityForResult().intent).setup().get());
        assertEquals("13300000002", ((TextView) page.findViewById(R.id.login_bestpay_account_edit)).getText().toString());
    }

    /** Recharge page (TYPE 2): 11888 (rechargecheck.11888) offers the hotline call; amount, bestpayrecharge, its bank page. */
    @Test
    public void rechargePageOrdersARechargeAndPaysItOnTheBankPage() throws Exception {
        PaymentActivityReal a = screen(new Intent().putExtra("PRODUCTNO", "13300000001").putExtra("TYPE", 2), "13300000001");
        button(a, "11888充值").performClick();
        waitFor(() -> shadowOf(a).getDialogById(55) != null && shadowOf(a).getDialogById(55).isShowing());
        find(shadowOf(a).getDialogById(55).getWindow().getDecorView(), "确定").performClick(); // READY "1": call 11888
        assertEquals(Intent.ACTION_CALL, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.payButton.performClick(); // bank card: no amount yet, then no card chosen
        assertEquals("订单金额参数错误", toast());
        a.amountEdit.setText("20");
        a.payButton.performClick();
        assertEquals("请选择银行卡", toast());
        assertTrue(a.payButton.isEnabled());
        button(a, "网银支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("wap_type_recharge", page.getStringExtra("WAP_TYPE"));
        assertEquals("2000", a.orderAmount);
        new URL(page.getStringExtra("WAPPAYURL")).openStream().close();
        WapPay wap = Robolectric.buildActivity(WapPay.class, page).setup().get();
        wap.findViewById(R.id.wappay_has_pay).performClick();
        waitFor(wap::isFinishing);
        assertEquals(0, shadowOf(wap).getResultCode());
        assertTrue(gateway.server.isPaid(a.orderId));
        shadowOf(a).receiveResult(page, 0, null);
        assertNotNull(shadowOf(a).getDialogById(130)); // "支付成功"
    }

    /** Recharge page: no order error after login; by bank card and by points, each places a recharge order, pays it, the balance goes up. */
    @Test
    public void rechargeByBankCardAndByPointsRaisesTheBalance() {
        PaymentActivityReal a = screen(new Intent().putExtra("PRODUCTNO", "13300000001").putExtra("TYPE", 2), "13300000001");
        a.amountEdit.setText("20");
        pickCard(a);
        a.cardPwdInput.setText("246810");
        a.payButton.performClick();
        waitFor(() -> gateway.server.balance("13300000001") == 12000);
        assertTrue(gateway.server.isPaid(a.orderId));
        a.amountEdit.setText("10");
        a.btnGetCode.performClick();
        waitFor(() -> gateway.sms("13300000001") != null);
        a.smsEdit.setText(gateway.sms("13300000001"));
        button(a, "积分支付").performClick();
        waitFor(() -> gateway.server.balance("13300000001") == 13000);
        assertNull(a.alertDialog);
    }

    /** Points: price, SMS code filled from the SMS, one countdown that gives the button back, pay. */
    @Test
    public void pointsPayWithTheSmsCode() {
        PaymentActivityReal a = points("O300");
        String code = gateway.sms("13300000001");
        a.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus",
                new Object[] {OldPaymentScreensTest.pdu("积分兑换验证码是：" + code + "，请勿泄露")}));
        waitFor(() -> a.smsEdit.getText().toString().equals(code));
        a.countdownSeconds = 0;
        waitFor(a.btnGetCode::isEnabled);
        button(a, "积分支付").performClick();
        waitFor(() -> gateway.server.isPaid("O300"));
    }

    @Test
    public void wrongPointsCodeIsRefused() {
        PaymentActivityReal a = points("O301");
        a.smsEdit.setText("000000".equals(gateway.sms("13300000001")) ? "111111" : "000000");
        button(a, "积分支付").performClick();
        waitFor(() -> a.dialogMessage != null && a.dialogMessage.contains("010037"));
        assertFalse(gateway.server.isPaid("O301"));
    }

    /** UnionPay: the order, the UnionPay app started with the answer, its result broadcast ends the screen. */
    @Test
    public void unionPayResultEndsThePayment() {
        assertEquals(0, unionPay("O400", "success"));
    }

    @Test
    public void unionPayCancelEndsWithTwo() {
        assertEquals(2, unionPay("O401", "cancel"));
    }

    /** UnionPay app missing: its plug-in is offered, downloaded and installed; the order goes to the plug-in launcher, whose result ends the screen. */
    @Test
    public void unionPayAppMissingOffersItsPluginThenPaysThroughTheLauncher() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        gateway.server.file("plugin/UPPayPlugin_v1.0.7_20121203_Android_Common.apk", "x".repeat(20000).getBytes());
        PaymentActivityReal a = unionPayAppMissing("O410");
        Screen.press("下载");
        // the installer starts, then the launcher once the order is answered (may be in the same idle): Robolectric hands the latest first
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        Intent up = shadowOf(a).getNextStartedActivity();
        assertEquals("com.unionpay.uppay.PayActivity", up.getComponent().getClassName());
        assertNotNull(up.getStringExtra("tn"));
        assertTrue(installed(a).endsWith("/wallet/UPPayPlugin.apk"));
        Intent broadcast = new Intent("com.unionpay.uppay.payResult").putExtra("PayResult", "success");
        assertTrue(shadowOf(a.getApplication()).hasReceiverForIntent(broadcast));
        a.unionPayReceiver.onReceive(a, broadcast);
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test
    public void unionPayAppMissingCancelEndsTheScreen() {
        PaymentActivityReal a = unionPayAppMissing("O411");
        Screen.press("取消");
        assertTrue(a.isFinishing());
    }

    private PaymentActivityReal unionPayAppMissing(String orderId) {
        PaymentActivityReal a = payScreen(orderId);
        shadowOf(a).clearNextStartedActivities();
        button(a, "银联支付").performClick();
        waitFor(() -> Screen.message().equals("银联支付需要先安装银联支付插件，是否下载？"));
        return a;
    }

    private int unionPay(String orderId, String result) {
        install("com.unionpay.uppay", "1.0.7"); // the UnionPay app
        PaymentActivityReal a = payScreen(orderId);
        shadowOf(a).clearNextStartedActivities();
        button(a, "银联支付").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent up = shadowOf(a).getNextStartedActivity();
        assertEquals("com.unionpay.uppay.PayActivity", up.getComponent().getClassName());
        assertEquals(orderId, up.getStringExtra("ORDERID"));
        Intent broadcast = new Intent("com.unionpay.uppay.payResult").putExtra("PayResult", result);
        assertTrue(shadowOf(a.getApplication()).hasReceiverForIntent(broadcast));
        a.unionPayReceiver.onReceive(a, broadcast); // Android hands the registering Activity as context
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultCode();
    }

    private static void install(String pkg, String version) {
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        app.versionName = version;
        app.versionCode = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private PaymentActivityReal points(String orderId) {
        PaymentActivityReal a = payScreen(orderId);
        waitFor(() -> a.labelFee.getText().toString().startsWith("1000"));
        a.btnGetCode.performClick();
        waitFor(() -> !a.btnGetCode.isEnabled() && gateway.sms("13300000001") != null);
        return a;
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text1)).getText().toString();
    }

    static Button button(Activity a, String text) {
        Button b = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, b);
        return b;
    }

    private static Button find(View v, String text) {
        if (v instanceof Button && text.equals(((TextView) v).getText().toString())) return (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        return null;
    }

    static void waitFor(Supplier<Boolean> done) {
        for (int i = 0; i < 500 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("timed out", done.get());
    }
}
