/*
 * Login callback reached through PaymentMessageHandler. On success it copies the session key,
 * account-open flag, product number and location from the ApplicationVar application object into
 * the activity's fields, then closes managed dialog 4. On error, or when login is required, it
 * closes dialog 4, clears cTabSelected and puts the view from buildLoginView in place. That view
 * fills container, or altContainer when payMode is 2.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class DialogCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    DialogCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        holder.activity.userId = holder.activity.appVar.getSessionKey();
        holder.activity.isLoggedIn = ((ApplicationVar) holder.activity.getApplication()).isAccountOpen();
        holder.activity.productNo = ((ApplicationVar) holder.activity.getApplication()).getProductNo();
        holder.activity.location = ((ApplicationVar) holder.activity.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity.productNo);

        // Dialog 4 is removed only after the fields are set, and no follow-up request starts from
        // this path.
        holder.activity.removeDialog(4);
    }

    @Override
    public final void onError() {
        holder.activity.removeDialog(4);
        holder.activity.cTabSelected = false;
        // payMode 2 renders into altContainer and every other value uses container. removeAllViews
        // runs first, so the login view replaces the earlier content instead of stacking on it.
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
        holder.activity.removeDialog(4);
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
