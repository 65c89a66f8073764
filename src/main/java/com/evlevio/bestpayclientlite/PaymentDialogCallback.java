/*
 * Login callback that continues a payment after login. Success removes dialog 4 and refreshes
 * userId from the session key, then calls startPayRequest(0, "") or, when payMode is 2,
 * requestAltModePay. Failure, or a required login, removes dialog 4, clears cTabSelected and shows
 * the login view in container, or in altContainer for payMode 2.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PaymentDialogCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    PaymentDialogCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        holder.activity.removeDialog(4);
        // Only userId is refreshed here. isLoggedIn, productNo and location keep the values the
        // activity already held before the payment request.
        holder.activity.userId = holder.activity.appVar.getSessionKey();

        if (holder.activity.payMode != 2) {
            holder.activity.startPayRequest(0, "");
        } else {
            holder.activity.requestAltModePay();
        }
    }

    @Override
    public final void onError() {
        holder.activity.removeDialog(4);
        holder.activity.cTabSelected = false;
        // Both failure paths use this layout rule. They clear the target container before adding
        // the full-size login view, so no old content remains beside it.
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
