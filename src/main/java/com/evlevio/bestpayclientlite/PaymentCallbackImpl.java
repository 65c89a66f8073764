/*
 * Login callback for the payment screen: on success it sends the balance query, and on an error or
 * a required login it only closes the progress display.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.util.LoginCallback;

final class PaymentCallbackImpl implements LoginCallback {

    final PaymentAcitivity_v1_6_0 activity;

    PaymentCallbackImpl(PaymentAcitivity_v1_6_0 activity3) {
        activity = activity3;
    }

    @Override
    public final void onSuccess() {
        RequestBuilder.sendBalanceQuery(activity);
    }

    @Override
    public final void onError() {
        activity.dismissProgress();
    }

    @Override
    public final void onLoginRequired() {
        activity.dismissProgress();
    }

}
