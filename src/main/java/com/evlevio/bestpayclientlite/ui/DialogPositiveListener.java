/*
 * Click handler for create's positive button: calls the builder's current positiveListener with
 * the dialog and -1 (DialogInterface.BUTTON_POSITIVE), leaving dismissal to that listener.
 */
package com.evlevio.bestpayclientlite.ui;

import android.view.View;

final class DialogPositiveListener
  implements View.OnClickListener
{
  final CustomDialogBuilder builder;
  private final CustomDialog dialog;

  DialogPositiveListener(CustomDialogBuilder builder, CustomDialog appDialog)
  {
    this.builder = builder;
    this.dialog = appDialog;
  }

  public final void onClick(View paramView)
  {
	  builder.positiveListener.onClick(this.dialog, -1);
  }
}
