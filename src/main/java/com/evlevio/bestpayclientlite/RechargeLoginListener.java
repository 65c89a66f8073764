/*
 * Handles LoginManager callbacks for the recharge flow around managed dialog 60. A cancel or a
 * sent SMS replaces dialog 60 with the SMS dialog for the same manager. A failure shows error
 * dialog 3. On success, a closed account opens Account_TelecomOpen, and an open one starts
 * RechargeLoginTask on a new thread.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class RechargeLoginListener
    implements LoginCallback
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    
    RechargeLoginListener(PaymentActivityReal paramPaymentActivity, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onCancel()
    {
    	// Dialog 60 is removed so its cached instance is gone before showSMSDialog is called with
    	// the same id.
    	activity.removeDialog(60);
        System.out.println("LoginDateInvalid");
        activity.showSMSDialog(60, callback);
    }
    
    @Override
    public final void onLoginFailed(String errorCode)
    {
    	activity.removeDialog(60);
        // Only error code 010046 is stored in cardNoMasked; dialog 3 is shown for every failure
        // code.
        if ("010046".equals(errorCode)) {
            activity.cardNoMasked = errorCode;
        }
        
        // 内部登录失败均跳转到登录失败错误页
        activity.showDialog(3);
        System.out.println("LoginFailed");
    }
    
    @Override
    public final void onNextStep()
    {
        System.out.println("LoginSuccess");
        activity.isLoggedIn = ((ApplicationVar) activity.getApplication()).isAccountOpen();
        if (!activity.isLoggedIn) {
            //等待账户开通
            Intent localIntent = new Intent(activity, Account_TelecomOpen.class);
            // Request code 3 lets the activity's onActivityResult recognise the return from the
            // account-opening screen.
            activity.startActivityForResult(localIntent, 3);
        } else {
            // The recharge Message is built off the main thread and handed back through the
            // activity's handler.
            new Thread(new RechargeLoginTask(this)).start();
        }
    }
    
    @Override
    public final void onSmsSent()
    {
    	activity.removeDialog(60);
        System.out.println("LoginSMSSuccess");
        activity.showSMSDialog(60,callback);
    }
}
