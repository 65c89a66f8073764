/*
 * When the dialog is cancelled, ends RealnameVerifyActivity with result code 120918 and an Intent
 * whose CommitInfo bundle carries the activity's commitTime and CHECKFLAG set to true.
 * CommitInfoClickListener returns the same result from a button press.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CommitInfoCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final RealnameVerifyActivity activity;

    CommitInfoCancelListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("COMMITTIME", activity.commitTime);
        bundle.putBoolean("CHECKFLAG", true);
        intent.putExtra("CommitInfo", bundle);
        activity.setResult(120918, intent);
        activity.finish();
    }
}
