/*
 * Button handler that only closes its dialog; the activity passed in is stored but onClick does
 * not use it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissListener2 implements DialogInterface.OnClickListener {

    final PaymentAcitivity_v1_6_0 activity;

    DismissListener2(PaymentAcitivity_v1_6_0 paytype2) {
        activity = paytype2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
