/*
 * Dialog button listener that only dismisses the dialog; the stored manager is not used on click.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final UnionPayManager manager;

    DismissOnClickListener(UnionPayManager unionPayManager) {
        this.manager = unionPayManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
