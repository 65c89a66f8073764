/*
 * Dialog button listener that opens the system uninstall screen for the package given at
 * construction, through UnionPayManager.uninstall, then dismisses the dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class UninstallOnClickListener implements DialogInterface.OnClickListener {
    private final String packageName;
    final UnionPayManager manager;

    UninstallOnClickListener(UnionPayManager unionPayManager, String packageName) {
        this.manager = unionPayManager;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UnionPayManager.uninstall(this.manager, this.packageName);
        dialog.dismiss();
    }
}
