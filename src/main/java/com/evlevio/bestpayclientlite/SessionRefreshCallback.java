package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Handles the login outcome for dialog 28. Success goes on to requestOrderCredit.
 */
final class SessionRefreshCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    SessionRefreshCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // removeDialog drops dialog 28's saved state, so the next showDialog(28) builds a fresh
        // one.
        holder.activity4.removeDialog(28);
        // userId, isLoggedIn, productNo and location are reloaded from the application before the
        // order credit request.
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();
        holder.activity4.isLoggedIn = ((ApplicationVar) holder.activity4.getApplication()).isAccountOpen();
        holder.activity4.productNo = ((ApplicationVar) holder.activity4.getApplication()).getProductNo();
        holder.activity4.location = ((ApplicationVar) holder.activity4.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity4.productNo);
        holder.activity4.requestOrderCredit();
    }

    /**
     * Any failure replaces the pay container with the login view. payMode 2 targets altContainer
     * instead.
     */
    @Override
    public final void onError() {
        holder.activity4.removeDialog(28);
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
     * Behaves exactly as onError.
     */
    @Override
    public final void onLoginRequired() {
        holder.activity4.removeDialog(28);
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
