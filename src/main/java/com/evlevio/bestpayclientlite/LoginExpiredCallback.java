/*
 * Login callback around a balance query. Success calls queryBalance again. Failure, or a required
 * login, writes a notice into balanceText saying the login has expired and the balance cannot be
 * fetched for now, then clears cTabSelected.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class LoginExpiredCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    LoginExpiredCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        holder.activity.queryBalance();
    }

    @Override
    public final void onError() {
        holder.activity.balanceText.setText("登录失效，暂时查不到");
        holder.activity.cTabSelected = false;
        // payMode 2 has no altContainer branch, so only the text changes there. Any other mode
        // swaps container's content for the full-size login view.
        if (holder.activity.payMode != 2) {
            holder.activity.container.removeAllViews();
            holder.activity.container.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    @Override
    public final void onLoginRequired() {
        holder.activity.balanceText.setText("登录失效，暂时查不到");
        holder.activity.cTabSelected = false;
        if (holder.activity.payMode != 2) {
            holder.activity.container.removeAllViews();
            holder.activity.container.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }
}
