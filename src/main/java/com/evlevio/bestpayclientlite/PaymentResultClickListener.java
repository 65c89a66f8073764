/*
 * Handles the button on result dialog 3 and chooses one of four outcomes. A cardNoMasked of 010046
 * returns the user to login. A zero pendingCount closes the activity. A code of 200022 from
 * RequestUtil.sequentialNumber for pendingCount reopens the pay inputs. Any other case closes the
 * dialog and finishes only when finishOnSuccess is set.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

final class PaymentResultClickListener implements DialogInterface.OnClickListener
{
  final PaymentActivityReal activity;
  
  PaymentResultClickListener(PaymentActivityReal paramPaymentActivityReal)
  {
    activity = paramPaymentActivityReal;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    if ("010046".equals(activity.cardNoMasked))
    {
      // Drop the saved login token and show the login view again
      activity.removeDialog(3);
      SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      ((ApplicationVar)activity.getApplication()).setLoginType(0);
      localEditor.putString("bestpay_logintoken", "");
      localEditor.commit();
      activity.cTabSelected = false;
      // payMode 2 uses altContainer and every other mode uses container; each -1 is MATCH_PARENT,
      // so the login view fills the parent.
      if (activity.payMode != 2)
      {
        activity.container.removeAllViews();
        activity.container.addView(activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
      }
      else
      {
        activity.altContainer.removeAllViews();
        activity.altContainer.addView(activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
      }
      return;
    }
    if (activity.pendingCount == 0)
    {
      activity.removeDialog(3);
      // The static flag picks result 73; otherwise the caller gets 0 with an empty Intent.
      if (PaymentActivityReal.finishOnSuccess)
      {
        activity.setResult(73);
        activity.finish();
        return;
      }
      Intent localIntent = new Intent();
      activity.setResult(0, localIntent);
      activity.finish();
      return;
    }
    // Reached only with a nonzero pendingCount.
    String str = RequestUtil.sequentialNumber(activity.pendingCount);
    if (str.equals("200022"))
    {
      // Mirrors the container choice: payMode 2 re-enables btnSubmitPay, other modes
      // accountButton, so the user can submit again with a cleared password.
      if (activity.payMode == 2)
        activity.btnSubmitPay.setEnabled(true);
      else
        activity.accountButton.setEnabled(true);
      activity.passwordEdit.setEnabled(true);
      activity.passwordEdit.setText("");
      activity.removeDialog(3);
      return;
    }
    // With finishOnSuccess false the activity stays open; when it is true, it finishes without
    // setting a result here.
    activity.removeDialog(3);
    if (PaymentActivityReal.finishOnSuccess)
    {
      activity.finish();
    }
  }
}
