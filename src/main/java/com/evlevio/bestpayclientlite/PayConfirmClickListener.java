/*
 * Handles the pay button: it checks that the password is six digits and that the key material on
 * the activity is present, encrypts the password with it, then shows dialog 4 and starts either an
 * account check or a pay request, depending on the application's pay mode.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.util.Log;
import android.view.View;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class PayConfirmClickListener implements android.view.View.OnClickListener
{

    final PaymentActivityReal activity;

    PayConfirmClickListener(PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // 确认支付密码为6位数字
        activity.pageId = 1;
        String passwordText = activity.passwordEdit.getText().toString();
        // Example: "12345" fails on length and "12a456" fails Util.isNumeric; either case shows
        // dialog 2 and returns without encrypting.
        if (passwordText == null || !Util.isNumeric(passwordText) || passwordText.length() != 6)
        {
            activity.showDialog(2);
            return;
        }

        Log.d("payment", "payment" + activity.productNo + "|" + activity.publicKey
                + "|" + activity.keyMod + "|" + activity.kid);
        Log.d("payment", "payment_publickey" + activity.publicKey);
        Log.d("payment", "paymen_keymodt" + activity.keyMod);
        Log.d("payment", "payment_" + activity.kid);
        // A null or empty key, modulus or kid, or a null productNo, stops here and shows the error
        // string in the pay error dialog.
        if (activity.productNo == null || activity.publicKey == null
                || activity.keyMod == null || activity.kid == null ||
                "".equals(activity.publicKey) || "".equals(activity.keyMod) ||
                "".equals(activity.kid))
        {
            activity.showPayErrorDialog(activity.getResources().getString(R.string.melvavio_error));
        }
        else
        {
            // 加密密码
            PasswordEncryptor pe = new PasswordEncryptor();
            // Keeps the last 11 characters and writes them back to productNo, so "1234567890123"
            // becomes "34567890123"; a value shorter than 11 characters makes substring throw.
            activity.productNo = activity.productNo.substring(activity.productNo.length() - 11);
            // The product number gets a prefix of five zeros, so an 11-character value gives a
            // 16-character string.
            activity.encryptedData = pe.encrypt(passwordText, "00000" + activity.productNo,
                    activity.orderId, activity.publicKey, activity.keyMod);

            activity.accountButton.setEnabled(true);
            activity.passwordEdit.setEnabled(true);
            activity.showDialog(4);
            // Pay mode 0 from ApplicationVar runs startAccountPayCheck; any other value calls
            // startPayRequest(0, "").
            if (((ApplicationVar) activity.getApplication()).getPayMode() == 0)
            {
                System.out.println("1");
                activity.startAccountPayCheck();
            }
            else
            {
                System.out.println("2");
                // 进行支付
                activity.startPayRequest(0, "");
            }
        }


    }
}
