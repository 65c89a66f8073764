/*
 * Logs out: the three stored tokens are blanked, the token time is set to now, one commit writes
 * them, and the app state drops its login token and type. The screen then returns to the account
 * login layout, and accountCEdit is prefilled with a number chosen by pay mode.
 */
package com.evlevio.bestpayclientlite;

import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import com.evlevio.bestpayclientlite.util.RequestUtil;

/**
 * 注销登录，清除登录令牌并显示账号登录界面
 */
final class LogoutClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    LogoutClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        activity.prefEditor.putString("bestpay_productno_token", "");
        Editor editor = activity.prefEditor;
        // s stays empty for every token write and for setLoginToken; only the last branch reuses
        // it.
        String s = "";
        editor.putString("bestpay_location_token", s);
        activity.prefEditor.putString("bestpay_logintoken", s);
        activity.prefEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
        activity.prefEditor.commit();
        activity.appVar.setLoginToken(s);
        activity.appVar.setLoginType(0);
        activity.accountLoginLayout.setVisibility(View.VISIBLE);
        activity.layoutMethod.setVisibility(View.GONE);
        activity.btnPayQr.setTag("login");
        activity.btnPayQr.setVisibility(View.VISIBLE);
        activity.btnPayQr.setText(activity.getString(R.string.imsi_invalid_login_sure));
        if (activity.payMode == 2)
        {
            activity.accountCEdit.setText(activity.productNo);
            activity.accountCEdit.setEnabled(false);
        } else
        if (activity.phone != null && !"".equals(activity.phone))
        {
            // A non-empty phone that fails isValidMobile leaves the field untouched; the product
            // number is tried only when phone is null or empty.
            if (RequestUtil.isValidMobile(activity.phone))
                activity.accountCEdit.setText(activity.phone);
        } else
        {
            s = activity.appVar.getProductNo();
            if (s != null && !"".equals(s) && RequestUtil.isValidMobile(s))
                activity.accountCEdit.setText(s);
        }
    }
}
