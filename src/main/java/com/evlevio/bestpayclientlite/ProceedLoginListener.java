/*
 * Handles LoginManager callbacks for the recharge flow around managed dialog 50. A cancel or a
 * sent SMS shows the SMS dialog for the same manager under id 50. A failure shows error dialog 3.
 * Success checks the account and either opens Account_TelecomOpen or calls submitRechargeTask.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class ProceedLoginListener
    implements LoginCallback
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    
    ProceedLoginListener(PaymentActivityReal paramPaymentActivity, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onCancel()
    {
    	// Dialog 50 is removed first so its cached instance is discarded before showSMSDialog
    	// receives the same id.
    	activity.removeDialog(50);
        System.out.println("LoginDateInvalid");
        activity.showSMSDialog(50, callback);
    }
    
    @Override
    public final void onLoginFailed(String errorCode)
    {
    	activity.removeDialog(50);
        // Error code 010046 alone is kept in cardNoMasked; other codes leave it unchanged, and
        // dialog 3 follows either way.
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
        this.activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication()).isAccountOpen();
        if (!this.activity.isLoggedIn) {
            //等待账户开通
            Intent localIntent = new Intent(this.activity, Account_TelecomOpen.class);
            // Request code 3 lets onActivityResult recognise the return from the account-opening
            // screen.
            this.activity.startActivityForResult(localIntent, 3);
        } else {
            activity.submitRechargeTask();
        }
    }
    
    @Override
    public final void onSmsSent()
    {
    	activity.removeDialog(50);
        System.out.println("LoginSMSSuccess");
        activity.showSMSDialog(50,callback);
    }
}
