package com.evlevio.bestpayclientlite.ui;

import android.view.View;

/**
 * Forwards a tap to the builder's negativeListener as BUTTON_NEGATIVE (-2). It never dismisses the
 * dialog.
 */
final class TitledNegativeListener
  implements View.OnClickListener
{
  final CustomDialogBuilder builder;
  private final CustomDialog dialog;

  TitledNegativeListener(CustomDialogBuilder builder, CustomDialog appDialog)
  {
    this.builder = builder;
    this.dialog = appDialog;
  }

  public final void onClick(View paramView)
  {
    builder.negativeListener.onClick(this.dialog, -2);
  }
}
