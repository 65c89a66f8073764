package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Handles the login outcome for dialog 17. On success, bankType is mapped to a pay page request.
 */
final class PayTypeCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    PayTypeCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // Dialog 17 is removed first and shown again after the page request, so the dialog is
        // freshly built.
        holder.activity4.removeDialog(17);
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();
        holder.activity4.isLoggedIn = ((ApplicationVar) holder.activity4.getApplication()).isAccountOpen();
        holder.activity4.productNo = ((ApplicationVar) holder.activity4.getApplication()).getProductNo();
        holder.activity4.location = ((ApplicationVar) holder.activity4.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity4.productNo);

        // bankType 3 maps to page 2, 4 to 3, 6 to 6 and 7 to 4. Any other bankType requests
        // nothing and leaves dialog 17 closed.
        if (holder.activity4.bankType == 3) {
            holder.activity4.requestPayPage(2);
            holder.activity4.showDialog(17);
        } else if (holder.activity4.bankType == 4) {
            holder.activity4.requestPayPage(3);
            holder.activity4.showDialog(17);
        } else if (holder.activity4.bankType == 6) {
            holder.activity4.requestPayPage(6);
            holder.activity4.showDialog(17);
        } else if (holder.activity4.bankType == 7) {
            holder.activity4.requestPayPage(4);
            holder.activity4.showDialog(17);
        }
    }

    /**
     * On failure dialog 17 is dropped and the login view appears in the container for the current
     * payMode.
     */
    @Override
    public final void onError() {
        holder.activity4.removeDialog(17);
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
        holder.activity4.removeDialog(17);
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
