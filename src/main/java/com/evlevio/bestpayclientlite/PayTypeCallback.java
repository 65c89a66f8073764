/*
 * Login callback for the pay-type step. On success it removes dialog 17 and refreshes the session
 * key, account-open flag, product number and location from ApplicationVar. It then maps bankType
 * to a requestPayPage argument and shows dialog 17 again. Failure, or a required login, removes
 * dialog 17, clears cTabSelected and puts the login view into container, or into altContainer when
 * payMode is 2.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PayTypeCallback implements LoginCallback {
    final PaymentMessageHandler holder;

    PayTypeCallback(PaymentMessageHandler h) {
        holder = h;
    }

    @Override
    public final void onSuccess() {
        // Removing the dialog first means the later showDialog(17) builds a fresh instance instead
        // of reusing the cached one.
        holder.activity.removeDialog(17);
        holder.activity.userId = holder.activity.appVar.getSessionKey();
        holder.activity.isLoggedIn = ((ApplicationVar) holder.activity.getApplication()).isAccountOpen();
        holder.activity.productNo = ((ApplicationVar) holder.activity.getApplication()).getProductNo();
        holder.activity.location = ((ApplicationVar) holder.activity.getApplication()).getLocation();
        System.out.println("productno===" + holder.activity.productNo);

        // bankType 3 maps to 2, 4 to 3, 6 to 6 and 7 to 4. Any other bankType, such as 5, sends no
        // request and leaves dialog 17 closed.
        if (holder.activity.bankType == 3) {
            holder.activity.requestPayPage(2);
            holder.activity.showDialog(17);
        } else if (holder.activity.bankType == 4) {
            holder.activity.requestPayPage(3);
            holder.activity.showDialog(17);
        } else if (holder.activity.bankType == 6) {
            holder.activity.requestPayPage(6);
            holder.activity.showDialog(17);
        } else if (holder.activity.bankType == 7) {
            holder.activity.requestPayPage(4);
            holder.activity.showDialog(17);
        }
    }

    @Override
    public final void onError() {
        holder.activity.removeDialog(17);
        holder.activity.cTabSelected = false;
        // payMode 2 targets altContainer and any other value targets container. Either one is
        // cleared before the login view is added at full size.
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
        holder.activity.removeDialog(17);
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
