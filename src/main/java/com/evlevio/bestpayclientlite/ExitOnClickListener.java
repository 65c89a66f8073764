/*
 * Dialog button listener that dismisses the dialog and then finishes the manager's context, which
 * must be an Activity.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final UnionPayManager manager;

    ExitOnClickListener(UnionPayManager unionPayManager) {
        this.manager = unionPayManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((Activity) this.manager.context).finish();
    }
}
