/*
 * On a dialog button press, removes dialog 5 and then finishes RealnameVerifyActivity with result
 * code 120918 and a CommitInfo bundle holding commitTime and CHECKFLAG true.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class CommitInfoClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final RealnameVerifyActivity activity;

    CommitInfoClickListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // removeDialog discards managed dialog 5, so a later showDialog(5) builds it anew instead
        // of reusing the old instance.
        activity.removeDialog(5);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("COMMITTIME", activity.commitTime);
        bundle.putBoolean("CHECKFLAG", true);
        intent.putExtra("CommitInfo", bundle);
        activity.setResult(120918, intent);
        activity.finish();
    }
}
