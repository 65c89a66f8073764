package com.evlevio.bestpayclientlite.ui;

import android.view.View;

/**
 * Forwards a tap to the builder's positiveListener as BUTTON_POSITIVE (-1). It never dismisses the
 * dialog.
 */
final class TitledPositiveListener
  implements View.OnClickListener
{
  final CustomDialogBuilder builder;
  private final CustomDialog dialog;

  TitledPositiveListener(CustomDialogBuilder builder, CustomDialog appDialog)
  {
    this.builder = builder;
    this.dialog = appDialog;
  }

  public final void onClick(View paramView)
  {
    builder.positiveListener.onClick(this.dialog, -1);
  }
}
