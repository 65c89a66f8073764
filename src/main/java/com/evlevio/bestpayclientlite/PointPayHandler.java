/*
 * Handles PointPayActivity's messages, passing each one to ApkInstallHandler before this switch.
 * Code 1010 starts the countdown or reports an error, and 1011 shows the points price or offers a
 * retry. Code 1021 applies a PointPayCountdownTask tick, 1005 finishes the activity with the reply
 * bundle, and any other code fills the SMS field when arg1 is 65282. The countdown task and the
 * retry and cancel listeners reach the activity through this handler's activity field.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;

import java.util.Timer;

final class PointPayHandler extends ApkInstallHandler
{

    final PointPayActivity activity;

    PointPayHandler(PointPayActivity pointpayactivity, ActivityImpl activityimpl)
    {
        super(activityimpl);
        activity = pointpayactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {

        default:
            // Only arg1 65282 touches the SMS input; any other unmatched message has no effect
            // here.
            if (message.arg1 == 65282) activity.smsInput.setText((String) message.obj);
            break;

        case 1010: 
            activity.dismissProgress();
            if ("000000".endsWith(message.getData().getString("ERRORCODE")))
            {
                activity.timer = new Timer();
                // A new Timer is created for each success. The first tick comes after 100 ms and
                // then one every second, so 0 is reached about 29.1 s later.
                activity.timer.schedule(new PointPayCountdownTask(this), 100L, 1000L);
            } else
            {
                activity.showErrorDialog(message.getData());
                // Re-enabled after the error so the user can press it again.
                activity.pointButton.setEnabled(true);
            }
            break;

        case 1011: 
            activity.dismissProgress();
            if ("000000".endsWith(message.getData().getString("ERRORCODE")))
            {
                // Shows the CREDITPRICE value with the 积分 suffix, e.g. 120 becomes 120积分, and
                // keeps the bare value in smsCodeText.
                activity.amountText.setText((new StringBuilder(String.valueOf(message.getData().getString("CREDITPRICE")))).append("积分").toString());
                activity.smsCodeText = message.getData().getString("CREDITPRICE");
            } else
            {
                activity.showConfirmDialog(new StringBuilder(String.valueOf(activity.getString(R.string.lite_pay_getpointamount_error))).append(message.getData().getString("ERRORMSG")).toString(),
                        activity.getString(R.string.lite_pay_dialog_note), activity.getString(R.string.lite_pay_dialog_retry),
                        activity.getString(R.string.lite_pay_dialog_cancel), new PointPayRetryListener(this), new PointPayCancelListener(this));
            }
            break;

        case 1021: 
            // At 0 the timer is cancelled and the button's label and enabled state are restored.
            activity.pointButton.setText((String)message.obj);
            if (message.obj.equals("0"))
            {
                activity.timer.cancel();
                activity.pointButton.setText("获取");
                activity.pointButton.setEnabled(true);
            }
            break;

        case 1005: 
            Intent intent = new Intent();
            Bundle bundle = message.getData();
            intent.putExtras(bundle);
            activity.dismissProgress();
            // Result code 0 for ERRORCODE 000000 and 1 otherwise; both carry the full reply bundle
            // as extras.
            if ("000000".equals(bundle.getString("ERRORCODE")))
            {
                activity.setResult(0, intent);
                activity.finish();
            } else
            {
                activity.setResult(1, intent);
                activity.finish();
            }
            break;
        }
    }
}
