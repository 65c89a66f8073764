/*
 * Handles a click by removing managed dialog 5, then finishing RealnameVerifyActivity with code
 * 120918 and the commit time plus a true CHECKFLAG under "CommitInfo".
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class RealnameCommitClickListener implements DialogInterface.OnClickListener
{
    final RealnameVerifyActivity activity;    
    RealnameCommitClickListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
        // Removing dialog 5 drops the activity's managed reference, so it is not saved or
        // restored, and a later showDialog(5) builds it again.
        this.activity.removeDialog(5);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("COMMITTIME", this.activity.commitTime);
        bundle.putBoolean("CHECKFLAG", true);
        intent.putExtra("CommitInfo", bundle);
        this.activity.setResult(120918, intent);
        this.activity.finish();
    }
}
