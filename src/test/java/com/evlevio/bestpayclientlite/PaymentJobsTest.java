package com.evlevio.bestpayclientlite;

import static com.evlevio.bestpayclientlite.Screen.awaitMessage;
import static com.evlevio.bestpayclientlite.Screen.press;
import static com.evlevio.bestpayclientlite.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payment jobs of issue 5, each from the merchant's Intent to PaymentActivity, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.Host.class)
public class PaymentJobsTest {
    static final String NO = "13300000001";
    @Rule
    public final Gateway gateway = new Gateway().account(NO + ",246810,10000,500");

    /** Asks for an SMS code on the telecom login and types the code the phone got (or another). */
    private void smsLogin(Screen s, boolean right) {
        s.pay.btnPayQr.performClick();
        until(() -> gateway.sms(NO) != null);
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
    public void badSignatureEndsWithItsResultCode() {
        Map<String, String> order = gateway.order(NO, "O2", "1000");
        order.put("TXNAMOUNT", "1");
        Screen s = new Screen(order);
        assertEquals("3订单签名校验失败", Screen.message());
        press("确定");
        assertTrue(s.pay.isFinishing());
        assertEquals(Activity.RESULT_OK, s.resultToMerchant());
    }

    @Test
    public void shortBalanceBlocksBalancePayAndOrderChannelsHideIt() {
        Screen s = new Screen(gateway.order(NO, "O3", "20000"));
        smsLogin(s, true);
        assertEquals(View.VISIBLE, s.pay.balanceTipsText.getVisibility());
        assertFalse(s.pay.accountButton.isEnabled());
        Map<String, String> order = gateway.order(NO, "O4", "1000");
        order.put("SUPPLYORGCODE4", "01111");
        gateway.server.sign(order);
        Screen t = new Screen(order); // logs in by the saved token
        until(() -> t.pay.balanceText.getText().length() > 0);
        assertFalse(t.pay.accountButton.isShown());
    }

    @Test
    public void backAsksThenEndsWithResultTwo() {
        Screen s = new Screen(gateway.order(NO, "O5", "1000"));
        s.pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("确定取消支付吗？", Screen.message());
        press("确定");
        assertEquals(2, org.robolectric.Shadows.shadowOf(s.pay).getResultCode());
        assertEquals(Activity.RESULT_OK, s.resultToMerchant());
    }
}
