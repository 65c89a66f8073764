package com.evlevio.bestpayclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.PassInput;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The older payment screens and the pay channel screens they open, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldPaymentScreensTest {
    static final String NO = "13300000001", IMSI = "460030000000001", CARD = "1234567890123456";

    @Rule
    public final Gateway gateway = new Gateway().account(NO + ",123456,10000,500,oa,Zhang,110,"
            + IMSI + "," + CARD);

    private ActivityController<? extends Activity> chooser;

    @Before
    public void imsi() {
        sim(IMSI);
    }

    private static void sim(String imsi) {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
    }

    @After
    public void stopWorker() {
        if (chooser != null) chooser.destroy();
    }

    private Intent order(String id, String fen) {
        Intent i = new Intent();
        for (Map.Entry<String, String> e : gateway.order(NO, id, fen).entrySet()) i.putExtra(e.getKey(), e.getValue());
        return i.putExtra("SUPPLYORGCODE1", "1").putExtra("SUPPLYORGCODE2", "1").putExtra("SUPPLYORGCODE3", "1");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** PaymentActivity_bk_oldlogin logged in by IMSI with its balance read; the channel button's screen. */
    private <T extends Activity> T channel(String id, String fen, int button, Class<T> screen) throws Exception {
        ActivityController<PaymentActivity_bk_oldlogin> c =
                Robolectric.buildActivity(PaymentActivity_bk_oldlogin.class, order(id, fen)).setup();
        chooser = c;
        PaymentActivity_bk_oldlogin a = c.get();
        waitFor(() -> a.telecomAccountOpen);
        assertEquals(10000, a.appContext.getStatus());
        a.findViewById(button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private void paid(Activity s, String id) throws InterruptedException {
        waitFor(s::isFinishing);
        assertEquals(0, shadowOf(s).getResultCode());
        assertTrue(gateway.server.isPaid(id));
    }

    private static void pay(Activity s) {
        s.findViewById(R.id.lite_button_ok).performClick();
    }

    @Test
    public void balancePay() throws Exception {
        BestPayActivity s = channel("O1", "300", R.id.payment_bestpay_btn, BestPayActivity.class);
        s.findViewById(R.id.lite_account_chager_11888).performClick(); // READY "1": the call-11888 offer
        waitFor(() -> s.confirmDialog != null && s.confirmDialog.isShowing());
        ((PassInput) s.findViewById(R.id.lite_pass_input)).setText("123456");
        pay(s);
        paid(s, "O1");
    }

    @Test
    public void refusedPaymentKeepsTheScreen() throws Exception {
        BestPayActivity s = channel("O2", "300", R.id.payment_bestpay_btn, BestPayActivity.class);
        ((PassInput) s.findViewById(R.id.lite_pass_input)).setText("654321");
        pay(s);
        waitFor(() -> s.alertDialog != null && s.alertDialog.isShowing());
        assertFalse(s.isFinishing());
        assertFalse(gateway.server.isPaid("O2"));
    }

    @Test
    public void bestpayCardPay() throws Exception {
        BestCardPayActivity s = channel("O3", "300", R.id.payment_bestpay_card_btn, BestCardPayActivity.class);
        ((EditText) s.findViewById(R.id.lite_edittext_bestpay_card)).setText(CARD);
        ((PassInput) s.findViewById(R.id.lite_pass_input)).setText("123456");
        pay(s);
        paid(s, "O3");
    }

    /** BestPay's charge button: the recharge order that AccountChargeActivity gets, paid by card. */
    @Test
    public void rechargeByBestpayCard() throws Exception {
        BestPayActivity b = channel("O10", "300", R.id.payment_bestpay_btn, BestPayActivity.class);
        b.findViewById(R.id.lite_account_chager).performClick();
        AccountChargeActivity c = Robolectric.buildActivity(AccountChargeActivity.class,
                shadowOf(b).getNextStartedActivity()).setup().get();
        ((EditText) c.findViewById(R.id.lite_account_charge_amount)).setText("5");
        c.findViewById(R.id.lite_account_chager_bestcard).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        BestCardPayActivity s = Robolectric.buildActivity(BestCardPayActivity.class,
                shadowOf(c).getNextStartedActivity()).setup().get();
        assertEquals("5.0元", ((TextView) s.findViewById(R.id.lite_accountcharge_input_amount)).getText().toString());
        ((EditText) s.findViewById(R.id.lite_edittext_bestpay_card)).setText(CARD);
        ((PassInput) s.findViewById(R.id.lite_pass_input)).setText("123456");
        pay(s);
        paid(s, s.orderInfo.getOrderId());
    }

    private PointPayActivity pointsWithSms(String id) throws Exception {
        PointPayActivity s = channel(id, "200", R.id.payment_point_btn, PointPayActivity.class);
        TextView price = s.findViewById(R.id.lite_pay_edittext_amount);
        waitFor(() -> price.getText().toString().equals("200积分"));
        s.findViewById(R.id.lite_pay_sms_shoudong).performClick();
        waitFor(() -> gateway.sms(NO) != null);
        return s;
    }

    @Test
    public void pointPayWithTheSmsCode() throws Exception {
        PointPayActivity s = pointsWithSms("O4");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu("您的验证码是" + gateway.sms(NO))});
        s.sendBroadcast(sms, "android.permission.BROADCAST_SMS");
        waitFor(() -> s.smsInput.getText().toString().equals(gateway.sms(NO)));
        pay(s);
        paid(s, "O4");
    }

    @Test
    public void wrongSmsCodeFails() throws Exception {
        PointPayActivity s = pointsWithSms("O5");
        s.smsInput.setText("000000".equals(gateway.sms(NO)) ? "111111" : "000000");
        pay(s);
        waitFor(s::isFinishing);
        assertEquals(1, shadowOf(s).getResultCode());
        assertFalse(gateway.server.isPaid("O5"));
    }

    @Test
    public void onlineBankPageThenResult() throws Exception {
        WapBankActivity s = channel("O6", "300", R.id.payment_wap_btn, WapBankActivity.class);
        pay(s);
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(s).getNextStartedActivityForResult().intent;
        WapPayConfirmActivity w = Robolectric.buildActivity(WapPayConfirmActivity.class, confirm).setup().get();
        Intent page = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        new URL(page.getDataString()).openStream().close();
        w.findViewById(R.id.wappay_has_pay).performClick();
        paid(w, "O6");
        shadowOf(s).receiveResult(confirm, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        paid(s, "O6");
    }

    /** A new install on a known SIM: the update check names its number, the telecom page logs it in by SMS code. */
    @Test
    public void v160NewInstallGetsItsNumberAndLogsInBySmsCode() throws Exception {
        ActivityController<PaymentAcitivity_v1_6_0> c =
                Robolectric.buildActivity(PaymentAcitivity_v1_6_0.class, order("O7", "300")).setup();
        chooser = c;
        PaymentAcitivity_v1_6_0 a = c.get();
        waitFor(() -> !a.appContext.getKid().isEmpty());
        a.findViewById(R.id.payment_point_btn).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, login.getIntExtra("login_type", -1));
        LoginTest.embeddedPagesStart();
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        TelecomLogin t = (TelecomLogin) LoginTest.page(l);
        assertEquals(NO, t.accountInput.getText().toString());
        t.findViewById(R.id.login_button).performClick();
        waitFor(() -> gateway.sms(NO) != null && t.currentTask.getStatus() == AsyncTask.Status.FINISHED); // the code is sent
        t.handler.sendMessage(Message.obtain(t.handler, 19900527, gateway.sms(NO))); // as SmsCodeObserver hands it on
        waitFor(t::isFinishing);
        l.finishFromChild(t);
        shadowOf(a).receiveResult(login, shadowOf(l).getResultCode(), null);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null); // logged in, the balance read: the points page
        assertEquals(10000, a.appContext.getStatus());
        assertEquals(PointPayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** V2 whose login token has lapsed, on a SIM the gateway doesn't know: SMS login (request 4), then the balance. */
    @Test
    public void v2LogsInBySmsAndReadsTheBalance() throws Exception {
        sim("460039999999999");
        ((ApplicationVar) RuntimeEnvironment.getApplication()).setProductNo(NO);
        ActivityController<PaymentActivityV2> c =
                Robolectric.buildActivity(PaymentActivityV2.class, order("O9", "300")).setup();
        chooser = c;
        PaymentActivityV2 a = c.get();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(4, login.requestCode);
        SmsLoginActivity s = Robolectric.buildActivity(SmsLoginActivity.class, login.intent).setup().get();
        s.findViewById(R.id.imsi_invalid_login_sms_shoudong_btn).performClick();
        waitFor(() -> gateway.sms(NO) != null);
        ((EditText) s.findViewById(R.id.imsi_invalid_login_sms_edit)).setText(gateway.sms(NO));
        s.findViewById(R.id.imsi_invalid_login_sure).performClick();
        waitFor(s::isFinishing);
        shadowOf(a).receiveResult(login.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> a.isLogin);
        assertEquals(500, a.appContext.getRetryCount());
    }

    /** V2 on a new install (no login token) with a known SIM: lnu logs it in, the order is paid by balance. */
    @Test
    public void v2NewInstallLogsInBySimAndPaysByBalance() throws Exception {
        ActivityController<PaymentActivityV2> c =
                Robolectric.buildActivity(PaymentActivityV2.class, order("O11", "300")).setup();
        chooser = c;
        PaymentActivityV2 a = c.get();
        waitFor(() -> a.isLogin);
        assertEquals(NO, a.appContext.getProductNo());
        a.findViewById(R.id.payment_bestpay_btn).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        BestPayActivity s = Robolectric.buildActivity(BestPayActivity.class, pay.intent).setup().get();
        ((PassInput) s.findViewById(R.id.lite_pass_input)).setText("123456");
        pay(s);
        paid(s, "O11");
        shadowOf(a).receiveResult(pay.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        a.alertDialog.findViewById(R.id.negativeButton).performClick(); // 支付成功: close with its result
        assertTrue(a.isFinishing());
        assertEquals(0, shadowOf(a).getResultCode());
    }

    @Test
    public void flagsHideButtonsAndAnOrderWithoutIdEndsWith7() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (Class<?> screen : new Class<?>[] {PaymentActivityV2.class, PaymentAcitivity_v1_6_0.class,
                PaymentActivity_20120301.class, PaymentActivity_bk_oldlogin.class}) // merchant apps start them
            assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).exported);
        Intent i = order("O8", "300");
        i.removeExtra("ORDERID");
        i.putExtra("SUPPLYORGCODE4", "10111");
        ActivityController<PaymentActivity_20120301> c = Robolectric.buildActivity(PaymentActivity_20120301.class, i).setup();
        chooser = c;
        PaymentActivity_20120301 a = c.get();
        assertEquals(View.GONE, a.findViewById(R.id.payment_bestpay_card_btn).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.payment_bestpay_btn).getVisibility());
        a.alertDialog.findViewById(R.id.negativeButton).performClick(); // the ok slot from SDK 14
        assertTrue(a.isFinishing());
        assertEquals(7, shadowOf(a).getResultCode());
    }

    @Test
    public void flagsShorterThanFiveHideOnlyWhatTheyName() throws Exception {
        for (Class<? extends Activity> screen : java.util.List.of(PaymentActivityV2.class, PaymentAcitivity_v1_6_0.class,
                PaymentActivity_20120301.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen,
                    order("O12", "300").putExtra("SUPPLYORGCODE4", "10")).setup();
            chooser = c;
            assertEquals(View.GONE, c.get().findViewById(R.id.payment_bestpay_card_btn).getVisibility());
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.payment_point_btn).getVisibility());
            c.destroy();
            chooser = null;
        }
    }

    /** A GSM SMS-DELIVER PDU from 10659858 with a UCS-2 body. */
    static byte[] pdu(String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        o.writeBytes(new byte[] {0, 4, 8, (byte) 0x81, 0x01, 0x56, (byte) 0x89, (byte) 0x85, 0, 8,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x23, (byte) text.length});
        o.writeBytes(text);
        return o.toByteArray();
    }
}
