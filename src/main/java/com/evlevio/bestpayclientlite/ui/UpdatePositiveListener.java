/*
 * Positive-button handler for UpdateDialogBuilder.create: forwards clicks to the builder's
 * positiveListener with -1, which holds the setSureButton listener below API 14 and the
 * setPositiveButton listener from API 14 on.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class UpdatePositiveListener
    implements android.view.View.OnClickListener
{

    final UpdateDialogBuilder builder;
    private final BackKeyDialog dialog;

    UpdatePositiveListener(UpdateDialogBuilder updatedialogbuilder, BackKeyDialog backkeydialog)
    {
        builder = updatedialogbuilder;
        dialog = backkeydialog;
    }

    public final void onClick(View view)
    {
        builder.positiveListener.onClick(dialog, -1);
    }
}
