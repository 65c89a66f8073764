/*
 * Negative-button handler for UpdateDialogBuilder.create: each click calls the builder's
 * negativeListener with the BackKeyDialog and -2; from API 14 on, that listener is the one given
 * to setSureButton.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class UpdateNegativeListener
    implements android.view.View.OnClickListener
{

    final UpdateDialogBuilder builder;
    private final BackKeyDialog dialog;

    UpdateNegativeListener(UpdateDialogBuilder updatedialogbuilder, BackKeyDialog backkeydialog)
    {
        builder = updatedialogbuilder;
        dialog = backkeydialog;
    }

    public final void onClick(View view)
    {
        builder.negativeListener.onClick(dialog, -2);
    }
}
