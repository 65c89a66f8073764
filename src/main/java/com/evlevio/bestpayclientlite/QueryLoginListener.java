/*
 * Handles LoginManager callbacks for the query flow around managed dialog 61. A cancel or a sent
 * SMS replaces dialog 61 with the SMS dialog for the same manager. A failure shows error dialog 3.
 * On success, a closed account opens Account_TelecomOpen, and an open one starts QueryLoginTask on
 * a new thread that sends the query Message to the handler.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;

import com.evlevio.bestpayclientlite.login.LoginCallback;
import com.evlevio.bestpayclientlite.login.LoginManager;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class QueryLoginListener
    implements LoginCallback
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    
    QueryLoginListener(PaymentActivityReal paramPaymentActivity, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onCancel()
    {
        // Removing dialog 61 drops its cached instance before showSMSDialog is called with that
        // id.
        this.activity.removeDialog(61);
        System.out.println("LoginDateInvalid");
        this.activity.showSMSDialog(61, this.callback);
    }
    
    @Override
    public final void onLoginFailed(String errorCode)
    {
        this.activity.removeDialog(61);
        // Only code 010046 is written to cardNoMasked; any other code leaves it as it was before
        // dialog 3 is shown.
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
        this.activity.isLoggedIn = ((ApplicationVar) this.activity.getApplication()).isAccountOpen();
        if (!this.activity.isLoggedIn) {
            //等待账户开通
            Intent localIntent = new Intent(this.activity, Account_TelecomOpen.class);
            // Request code 3 tags this launch so onActivityResult can match the account-opening
            // result.
            this.activity.startActivityForResult(localIntent, 3);
        } else {
            // The query Message is built on a new thread, and only the finished Message returns
            // through the activity's handler.
            new Thread(new QueryLoginTask(this)).start();
        }
    }
    
    @Override
    public final void onSmsSent()
    {
        this.activity.removeDialog(61);
        System.out.println("LoginSMSSuccess");
        this.activity.showSMSDialog(61, this.callback);
    }
}
