/*
 * Button handler on the payment screen. If forceUpdateFlag is "0" it finishes the activity.
 * Otherwise it shows a loading message and calls checkUpdate.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class PaymentConfirmListener implements
        DialogInterface.OnClickListener
{
    final PaymentAcitivity_v1_6_0 activity;

    PaymentConfirmListener(PaymentAcitivity_v1_6_0 activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.dismissProgress();
        // forceUpdateFlag must be non-null here, because equals is called on it. Any value other
        // than "0" takes the update path.
        if (activity.forceUpdateFlag.equals("0"))
        {
            activity.finish();
        }
        else
        {
            activity.showLoading(activity
                .getString(R.string.start_payment));
            activity.checkUpdate();
            dialog.dismiss();
        }
        dialog.dismiss();
    }
}
