package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Handles the login outcome for dialog 4. On success it moves straight into the payment request.
 */
final class PaymentDialogCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    PaymentDialogCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // Only userId is refreshed here, not the product or location fields.
        holder.activity4.removeDialog(4);
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();

        // payMode 2 pays through requestAltModePay. Every other mode calls requestCardPay with 0
        // and an empty string.
        if (holder.activity4.payMode != 2) {
            holder.activity4.startPayRequest(0, "");
        } else {
            holder.activity4.requestAltModePay();
        }
    }

    /**
     * On failure the login view is shown in the container that matches payMode.
     */
    @Override
    public final void onError() {
        holder.activity4.removeDialog(4);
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
     * Same handling as onError.
     */
    @Override
    public final void onLoginRequired() {
        holder.activity4.removeDialog(4);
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
