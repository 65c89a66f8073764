package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Handles the login outcome for dialog 21. Success continues to the SMS auth code request.
 */
final class ProductLoadCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    ProductLoadCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // Dialog 21 is removed, not just dismissed, so each later showDialog(21) builds it anew.
        holder.activity4.removeDialog(21);
        // The account fields are refreshed from the application object before requestSmsAuthCode
        // runs.
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();
        holder.activity4.isLoggedIn = ((ApplicationVar) holder.activity4.getApplication()).isAccountOpen();
        holder.activity4.productNo = ((ApplicationVar) holder.activity4.getApplication()).getProductNo();
        holder.activity4.location = ((ApplicationVar) holder.activity4.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity4.productNo);
        holder.activity4.requestSmsAuthCode();
    }

    /**
     * On failure the login view is shown. payMode 2 uses altContainer and every other mode uses
     * container.
     */
    @Override
    public final void onError() {
        holder.activity4.removeDialog(21);
        holder.activity4.cTabSelected = false;
        if (holder.activity4.payMode != 2) {
            holder.activity4.container.removeAllViews();
            holder.activity4.container.addView(holder.activity4.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            holder.activity4.altContainer.removeAllViews();
            holder.activity4.altContainer.addView(holder.activity4.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    /**
     * Handled the same way as onError.
     */
    @Override
    public final void onLoginRequired() {
        holder.activity4.removeDialog(21);
        holder.activity4.cTabSelected = false;
        if (holder.activity4.payMode != 2) {
            holder.activity4.container.removeAllViews();
            holder.activity4.container.addView(holder.activity4.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            holder.activity4.altContainer.removeAllViews();
            holder.activity4.altContainer.addView(holder.activity4.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }
}
