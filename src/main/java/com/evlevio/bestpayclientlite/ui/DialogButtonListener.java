/*
 * Forwards a click to the builder's negative listener, passing this dialog and -2, the value of
 * DialogInterface.BUTTON_NEGATIVE.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    final DialogBuilder owner;

    private final CustomDialog dialog;

    DialogButtonListener(DialogBuilder builder, CustomDialog pDialog) {
        owner = builder;
        this.dialog = pDialog;
    }

    @Override
    public void onClick(View v) {
        owner.negativeListener.onClick(dialog, -2);
    }
}
