/*
 * The retry button for a failed points-price lookup. It dismisses the dialog, shows the waiting
 * text in PointPayActivity's progress display, and queues a new ServiceRequest with code 1015 on
 * PayRequestWorker.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

final class PointPayRetryListener
    implements android.content.DialogInterface.OnClickListener
{

    final PointPayHandler owner;

    PointPayRetryListener(PointPayHandler pointpayhandler)
    {
        super();
        owner = pointpayhandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        owner.activity.showProgress(owner.activity.getString(R.string.lite_pay_getpointamount_waiting));
        PayRequestWorker.enqueue(new ServiceRequest(1015, owner.activity));
    }
}
