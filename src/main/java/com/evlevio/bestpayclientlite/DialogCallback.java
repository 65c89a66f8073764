package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Handles the login outcome for dialog 4. On success it only refreshes the account fields and
 * starts no request.
 */
final class DialogCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    DialogCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // userId, isLoggedIn, productNo and location are all taken from the application object.
        holder.activity4.userId = holder.activity4.appVar.getSessionKey();
        holder.activity4.isLoggedIn = ((ApplicationVar) holder.activity4.getApplication()).isAccountOpen();
        holder.activity4.productNo = ((ApplicationVar) holder.activity4.getApplication()).getProductNo();
        holder.activity4.location = ((ApplicationVar) holder.activity4.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity4.productNo);

        // Unlike the sibling callbacks, dialog 4 is removed after the fields are read, not before.
        holder.activity4.removeDialog(4);
    }

    /**
     * On failure the dialog is cleared and the login view swapped in. payMode 2 uses altContainer.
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
