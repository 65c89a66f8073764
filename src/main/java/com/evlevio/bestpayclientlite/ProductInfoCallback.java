package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Also tied to dialog 4. Success continues to requestNoPasswordPay.
 */
final class ProductInfoCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    ProductInfoCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // Uses removeDialog rather than dismissDialog, so dialog 4 is rebuilt on its next
        // showDialog.
        holder.activity4.removeDialog(4);
        // Refreshes login state, account, product number and location before the no-password
        // payment request.
        holder.activity4.isLoggedIn = ((ApplicationVar) holder.activity4.getApplication()).isAccountOpen();
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();
        holder.activity4.productNo = ((ApplicationVar) holder.activity4.getApplication()).getProductNo();
        holder.activity4.location = ((ApplicationVar) holder.activity4.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity4.productNo);
        holder.activity4.requestNoPasswordPay();
    }

    /**
     * On failure the login view replaces whichever container payMode selects: altContainer for 2,
     * container otherwise.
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
     * Identical to onError.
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
