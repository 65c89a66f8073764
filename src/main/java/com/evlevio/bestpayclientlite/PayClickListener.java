/*
 * Handles the pay button. It reads the typed password, reloads the key values from the application
 * object, closes the popup and checks the password. A valid password is encrypted into
 * encryptedData. After that, application pay mode 0 rebuilds the content view, and any other mode
 * shows a dialog and starts the pay request.
 */
package com.evlevio.bestpayclientlite;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.crypto.rsa.PasswordEncryptor;

final class PayClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    PayClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        // Set on every click, even when the password is then rejected.
        activity.bankType = 1;
        String s = activity.passwordEdit.getText().toString();
        // Fetched again on each click and kept on the activity before they are checked.
        activity.publicKey = ((ApplicationVar)activity.getApplication()).getPublicKey();
        activity.keyMod = ((ApplicationVar)activity.getApplication()).getKeyMod();
        activity.kid = ((ApplicationVar)activity.getApplication()).getKid();
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        // 支付密码须为6位数字
        if (s != null && RequestUtil.isDigits(s) && s.length() == 6)
        {
            Log.d("payment", (new StringBuilder("payment")).append(activity.productNo).append("|").append(activity.publicKey).append("|").append(activity.keyMod).append("|").append(activity.kid).toString());
            Log.d("payment", (new StringBuilder("payment_publickey")).append(activity.publicKey).toString());
            Log.d("payment", (new StringBuilder("paymen_keymodt")).append(activity.keyMod).toString());
            Log.d("payment", (new StringBuilder("payment_")).append(activity.kid).toString());
            // If productNo or any key value is missing, the melvavio_error message is shown and
            // nothing is encrypted.
            if (activity.productNo == null || activity.publicKey == null || activity.keyMod == null || activity.kid == null || "".equals(activity.publicKey) || "".equals(activity.keyMod) || "".equals(activity.kid))
            {
                activity.showMessage(activity.getResources().getString(R.string.melvavio_error));
                return;
            }
            PasswordEncryptor encryptor = new PasswordEncryptor();
            // productNo is overwritten with its last 11 characters, so a 13-character value drops
            // its first 2. With the five zeros added, encrypt gets a 16-character account string
            // along with orderId.
            activity.productNo = activity.productNo.substring(activity.productNo.length() - 11);
            activity.encryptedData = encryptor.encrypt(s, (new StringBuilder("00000")).append(activity.productNo).toString(), activity.orderId, activity.publicKey, activity.keyMod);
            // Re-enabled only after a successful encryption.
            activity.accountButton.setEnabled(true);
            activity.passwordEdit.setEnabled(true);
            // Reads the application's pay mode, not activity.payMode.
            if (((ApplicationVar)activity.getApplication()).getPayMode() == 0)
            {
                System.out.println("1");
                activity.cTabSelected = false;
                activity.container.removeAllViews();
                activity.container.addView(activity.createContentView(), new ViewGroup.LayoutParams(-1, -1));
                return;
            }
            // Dialog 4 is one of those that PaymentMessageHandler3 removes after each message it
            // handles.
            activity.showDialog(4);
            System.out.println("2");
            activity.startPayRequest(0, "");
        } else
        {
            // Any input that is not exactly six digits, empty included, shows dialog 2 and sends
            // nothing.
            activity.showDialog(2);
        }
    }
}
