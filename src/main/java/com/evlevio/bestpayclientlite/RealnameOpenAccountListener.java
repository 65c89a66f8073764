/*
 * A dialog button that opens Account_TelecomOpen and then finishes RealnameVerifyActivity, so
 * backing out of the new screen does not return to the verification screen.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

final class RealnameOpenAccountListener
    implements android.content.DialogInterface.OnClickListener
{

    final RealnameVerifyActivity activity;

    RealnameOpenAccountListener(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, Account_TelecomOpen.class);
        activity.startActivity(intent);
        dialoginterface.dismiss();
        activity.finish();
    }
}
