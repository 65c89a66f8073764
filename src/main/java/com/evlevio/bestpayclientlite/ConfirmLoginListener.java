/*
 * Receives the outcome of a LoginManager login for the payment screen and uses managed dialog 56
 * around it. A cancel or a sent SMS swaps dialog 56 for the SMS dialog bound to the same manager,
 * so the next code is submitted through it. A failure shows error dialog 3. Success rechecks the
 * account and either opens Account_TelecomOpen or starts the query task.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class ConfirmLoginListener
    implements LoginCallback
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    
    ConfirmLoginListener(PaymentActivityReal paramPaymentActivity, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onCancel()
    {
    	// Removing dialog 56 drops its cached instance before showSMSDialog is called with the
    	// same id.
    	activity.removeDialog(56);
        System.out.println("LoginDateInvalid");
        activity.showSMSDialog(56, callback);
    }
    
    @Override
    public final void onLoginFailed(String errorCode)
    {
    	activity.removeDialog(56);
        // Only error code 010046 is copied into cardNoMasked; any other code leaves that field as
        // it was, and dialog 3 is shown in both cases.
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
        // The account-open result is stored in the activity's isLoggedIn field and is not only
        // tested here.
        activity.isLoggedIn = ((ApplicationVar) activity.getApplication()).isAccountOpen();
        if (!activity.isLoggedIn) {
            // 等待账户开通
            Intent localIntent = new Intent(activity, Account_TelecomOpen.class);
            // Request code 3 lets the activity's onActivityResult recognise the return from the
            // account-opening screen.
            activity.startActivityForResult(localIntent, 3);
        } else {
            activity.startQueryTask();
        }
    }
    
    @Override
    public final void onSmsSent()
    {
        System.out.println("LoginSMSSuccess");
        activity.removeDialog(56);
        activity.showSMSDialog(56, callback);
    }
}
