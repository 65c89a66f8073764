/*
 * Login callback whose success path removes dialog 28, reloads userId, isLoggedIn, productNo and
 * location from ApplicationVar, then calls requestOrderCredit. Failure, or a required login,
 * removes dialog 28, clears cTabSelected and replaces the content of container, or of altContainer
 * when payMode is 2, with the view from buildLoginView.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class SessionRefreshCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    SessionRefreshCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        holder.activity.removeDialog(28);
        holder.activity.userId = holder.activity.appVar.getSessionKey();
        holder.activity.isLoggedIn = ((ApplicationVar) holder.activity.getApplication()).isAccountOpen();
        holder.activity.productNo = ((ApplicationVar) holder.activity.getApplication()).getProductNo();
        holder.activity.location = ((ApplicationVar) holder.activity.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity.productNo);
        // Runs only after the session fields are refreshed, so any of them the credit request
        // reads already hold the new values.
        holder.activity.requestOrderCredit();
    }

    @Override
    public final void onError() {
        holder.activity.removeDialog(28);
        holder.activity.cTabSelected = false;
        // payMode 2 selects altContainer and anything else selects container. Clearing first
        // leaves the login view as the only child, filling the parent.
        if (holder.activity.payMode != 2) {
            holder.activity.container.removeAllViews();
            holder.activity.container.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            holder.activity.altContainer.removeAllViews();
            holder.activity.altContainer.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }

    @Override
    public final void onLoginRequired() {
        // Mirrors onError step for step, so a required login and an error both leave the user on
        // the same login screen.
        holder.activity.removeDialog(28);
        holder.activity.cTabSelected = false;
        if (holder.activity.payMode != 2) {
            holder.activity.container.removeAllViews();
            holder.activity.container.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            holder.activity.altContainer.removeAllViews();
            holder.activity.altContainer.addView(holder.activity.buildLoginView(), 
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }
}
