/*
 * When a button of dialog 5 is pressed, removes that dialog so that it is rebuilt next time, then
 * finishes WapPay with RESULT_FIRST_USER and an empty Intent.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayFailClickListener implements DialogInterface.OnClickListener
{
  final WapPay pay;

  WapPayFailClickListener(WapPay paramWapPay)
  {
    this.pay = paramWapPay;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.pay.removeDialog(5);
    
    Intent intent = new Intent();

    pay.setResult(Activity.RESULT_FIRST_USER, intent);

    pay.finish();
  }
}
