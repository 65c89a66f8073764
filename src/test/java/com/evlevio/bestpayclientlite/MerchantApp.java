package com.evlevio.bestpayclientlite;

import static com.evlevio.bestpayclientlite.Screen.until;

import android.view.KeyEvent;
import android.widget.EditText;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command of the README (not one of the tests): plays a merchant app that starts PaymentActivity
 * with an order, and its user who logs in by SMS code and pays by balance, against the gateway stand-in;
 * prints what the screen shows at each step and the result code the merchant app receives.
 * mvn -q -o test -Dtest=MerchantApp -Damount=1000 -Dpartner=P0001 -Dorder=O100 -Dnumber=13300000001 -Dpassword=246810
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screen.Host.class)
public class MerchantApp {
    @Rule
    public final Gateway gateway = new Gateway().account(System.getProperty("account", "13300000001,246810,10000,500"));

    private static void step(String what, Screen s) {
        System.out.println("» " + what + "\n  screen: " + s.show());
    }

    @Test
    public void run() {
        String number = System.getProperty("number", "13300000001");
        Map<String, String> order = gateway.order(number, System.getProperty("order", "O100"), System.getProperty("amount", "1000"));
        order.put("PARTNERID", System.getProperty("partner", "P0001"));
        order.put("SIG", gateway.server.sign(order));
        Screen s = new Screen(order);
        step("merchant app started PaymentActivity with order " + order.get("ORDERID"), s);
        s.pay.accountCEdit.setText(number);
        s.pay.btnPayQr.performClick();
        until(() -> gateway.sms(number) != null || !Screen.message().isEmpty());
        step("user asked for an SMS code for " + number, s);
        String code = gateway.sms(number); // what the phone shows
        if (code != null) {
            ((EditText) Screen.dialog().findViewById(R.id.smsCode)).setText(code);
            Screen.press("确定");
            until(() -> s.pay.balanceText.getText().length() > 0 || !Screen.message().isEmpty());
            step("user typed the SMS code " + code + " from the phone", s);
            s.keypad(s.pay.passwordEdit, System.getProperty("password", "246810"));
            s.pay.accountButton.performClick();
            until(() -> !Screen.message().isEmpty());
            step("user typed the pay password on the keypad and pressed pay", s);
        }
        if (Screen.dialog() != null) {
            Screen.press("确定");
        }
        if (!s.pay.isFinishing()) {
            s.pay.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            step("user pressed back", s);
            Screen.press("确定");
        }
        System.out.println("» merchant app receives result code " + s.resultToMerchant()
                + " (PaymentActivity: 0 = paid, -1 = not paid)");
    }
}
