/*
 * Handles LoginManager callbacks for the payment screen around managed dialog 4. A cancel or a
 * sent SMS rebuilds dialog 4 as the SMS dialog bound to the same manager. A failure shows error
 * dialog 3. On success, a closed account opens Account_TelecomOpen, and an open one starts
 * PaymentLoginTask on a new thread that posts the payment Message to the activity's handler.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class PaymentLoginListener
    implements LoginCallback
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    
    PaymentLoginListener(PaymentActivityReal paramPaymentActivity, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onCancel()
    {
        // Removing dialog 4 clears its cached instance before showSMSDialog is called with the
        // same id.
        this.activity.removeDialog(4);
        System.out.println("LoginDateInvalid");
        this.activity.showSMSDialog(4, this.callback);
    }
    
    @Override
    public final void onLoginFailed(String errorCode)
    {
        this.activity.removeDialog(4);
        // Only error code 010046 is copied into cardNoMasked; every failure still ends with dialog
        // 3.
        if ("010046".equals(errorCode)) {
            this.activity.cardNoMasked = errorCode;
        }
        
        // 内部登录失败均跳转到登录失败错误页
        this.activity.showDialog(3);
        System.out.println("LoginFailed");
    }
    
    @Override
    public final void onNextStep()
    {
        System.out.println("LoginSuccess");
        // 判断是电信账户否已开通
        activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication()).isAccountOpen();
        if (!this.activity.isLoggedIn) {
            //等待账户开通
            Intent localIntent = new Intent(this.activity, Account_TelecomOpen.class);
            // Request code 3 tags this launch so the activity's onActivityResult can tell it apart
            // from other results.
            this.activity.startActivityForResult(localIntent, 3);
        } else {
            // The payment Message is built on a worker thread, and only the finished Message
            // returns through the handler.
            new Thread(new PaymentLoginTask(this)).start();
        }
    }
    
    @Override
    public final void onSmsSent()
    {
    	activity.removeDialog(4);
    	System.out.println("LoginSMSSuccess");
    	activity.showSMSDialog(4, callback);
    }
}
