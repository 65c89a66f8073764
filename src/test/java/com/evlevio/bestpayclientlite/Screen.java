package com.evlevio.bestpayclientlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: plays the merchant app (starts PaymentActivity with an order Intent, gets its result)
 * and the user (reads the screen and the dialog on top, presses buttons) under Robolectric.
 * Use with {@code @Config(shadows = Screen.Host.class)}.
 */
public final class Screen {
    /** Robolectric's removeDialog forgets a managed dialog but leaves it showing; Android dismisses it. */
    @Implements(Activity.class)
    public static class Host extends ShadowActivity {
        @Implementation
        @Override
        protected void removeDialog(int id) {
            Dialog d = getDialogById(id);
            if (d != null) {
                d.dismiss();
            }
            super.removeDialog(id);
        }
    }

    public final PaymentActivity merchant;
    public Intent request;
    public int requestCode;
    public PaymentActivityReal pay;

    /**
     * Starts PaymentActivity with the order extras as a merchant app does and waits until it opens the
     * payment screen (then {@link #open()}) or shows a dialog (an update offer).
     */
    public Screen(Map<String, String> order) {
        this(order, new Intent());
    }

    /** The same, with the order's extras added to an Intent that may hold others (a flag). */
    public Screen(Map<String, String> order, Intent intent) {
        order.forEach(intent::putExtra);
        merchant = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        until(() -> shadowOf(merchant).peekNextStartedActivityForResult() != null || dialog() != null);
        if (shadowOf(merchant).peekNextStartedActivityForResult() != null) {
            open();
        }
    }

    /** Runs the payment screen PaymentActivity started and waits for its first page. */
    public void open() {
        ShadowActivity.IntentForResult started = shadowOf(merchant).getNextStartedActivityForResult();
        request = started.intent;
        requestCode = started.requestCode;
        pay = Robolectric.buildActivity(PaymentActivityReal.class, request).setup().get();
        until(() -> pay.container.getChildCount() > 0 || !message().isEmpty());
    }

    /** Idles the main looper until done (background threads and AsyncTasks answer meanwhile), 10 s at most. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog on top of this test's screens, or null. A screen of an earlier test runs on the same main
     * looper and may still put one up when a request it left running answers or fails.
     */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getContext().getApplicationContext() == RuntimeEnvironment.getApplication()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the dialog on top ("" if none). */
    public static String message() {
        Dialog d = dialog();
        View v = d == null ? null : d.findViewById(R.id.message);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** Presses the button of the dialog on top that shows this text, and waits for what it starts. */
    public static void press(String text) {
        click(dialog().getWindow().getDecorView(), text);
        for (int i = 0; i < 10; i++) {
            until(() -> true);
        }
    }

    static boolean click(View v, String text) {
        if (v instanceof android.widget.Button && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (click(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the dialog on top shows text. */
    public static String awaitMessage(String text) {
        until(() -> message().contains(text));
        return message();
    }

    /** The texts the screen shows, one line; then the dialog on top, if any. */
    public String show() {
        StringBuilder s = new StringBuilder();
        texts(pay.getWindow().getDecorView(), s);
        Dialog d = dialog();
        if (d != null) {
            s.append(" || dialog:");
            texts(d.getWindow().getDecorView(), s);
        }
        return s.toString().trim();
    }

    private static void texts(View v, StringBuilder s) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            CharSequence t = ((TextView) v).getText();
            s.append(" [").append(((TextView) v).getTransformationMethod() instanceof PasswordTransformationMethod
                    ? "*".repeat(t.length()) : t).append(']');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), s);
        }
    }

    /** Types digits on the keypad popup of a field the screen built. */
    public void keypad(View field, String digits) {
        field.performClick();
        if (!pay.popupWindow.isShowing()) { // the tap closed a keypad the field's focus had opened
            field.performClick();
        }
        View pad = pay.popupWindow.getContentView();
        int[] keys = {R.id.payment_dial_num0_btn, R.id.payment_dial_num1_btn, R.id.payment_dial_num2_btn,
            R.id.payment_dial_num3_btn, R.id.payment_dial_num4_btn, R.id.payment_dial_num5_btn,
            R.id.payment_dial_num6_btn, R.id.payment_dial_num7_btn, R.id.payment_dial_num8_btn,
            R.id.payment_dial_num9_btn};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        pad.findViewById(R.id.payment_dial_num_finish_btn).performClick();
    }

    /** Hands the payment screen's result to the merchant's PaymentActivity; returns what the merchant app gets. */
    public int resultToMerchant() {
        shadowOf(merchant).receiveResult(request, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return shadowOf(merchant).getResultCode();
    }
}
