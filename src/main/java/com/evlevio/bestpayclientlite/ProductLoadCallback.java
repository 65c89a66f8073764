/*
 * Login callback whose success path removes dialog 21, reloads userId, isLoggedIn, productNo and
 * location from ApplicationVar, then calls requestSmsAuthCode. Failure, or a required login,
 * removes dialog 21, clears cTabSelected and replaces the content of container, or of altContainer
 * when payMode is 2, with the view from buildLoginView.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class ProductLoadCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    ProductLoadCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        holder.activity.removeDialog(21);
        holder.activity.userId = holder.activity.appVar.getSessionKey();
        holder.activity.isLoggedIn = ((ApplicationVar) holder.activity.getApplication()).isAccountOpen();
        holder.activity.productNo = ((ApplicationVar) holder.activity.getApplication()).getProductNo();
        holder.activity.location = ((ApplicationVar) holder.activity.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity.productNo);
        // Runs after the fields are refreshed, so any of them the SMS code request reads already
        // hold the new session values.
        holder.activity.requestSmsAuthCode();
    }

    @Override
    public final void onError() {
        holder.activity.removeDialog(21);
        holder.activity.cTabSelected = false;
        // payMode 2 selects altContainer and anything else selects container. Clearing first
        // leaves the login view as the only child, at full width and height.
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
        // Mirrors onError exactly, so a required login and an error both lead to the same login
        // screen.
        holder.activity.removeDialog(21);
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
