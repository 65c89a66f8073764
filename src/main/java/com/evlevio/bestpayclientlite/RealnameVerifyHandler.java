/*
 * Applies an ApproveInfo delivered as a what 1 message, such as the one VerifyStatusTask sends, to
 * RealnameVerifyActivity. It copies the record into the activity's fields, shows or locks the
 * name, number, photo and commit controls according to resultState and attemptCount, and ends with
 * refreshStatusView. State 1 with no attempts, or state 3 after one attempt, leaves the form
 * editable. State 1 after an attempt, state 3 after two, or any other state locks the form, and
 * the last case also swaps the item layout for the success layout. Other message codes are
 * ignored.
 */
package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.evlevio.bestpayclientlite.pay.ApproveInfo;

final class RealnameVerifyHandler extends Handler
{

    final RealnameVerifyActivity activity;

    RealnameVerifyHandler(RealnameVerifyActivity realnameverifyactivity)
    {
        super();
        activity = realnameverifyactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            break;

        case 1:
            ApproveInfo approveinfo = (ApproveInfo)message.obj;
            // CommitVerifyTask also reads these two fields after a successful submission, to pick
            // the attempt number it shows.
            activity.attemptCount = Integer.valueOf(approveinfo.getAttemptCount());
            // A null or empty state defaults to 1, e.g. a record with an empty state and
            // attemptCount 0 is shown as the editable first-attempt form.
            if (approveinfo.getResultState() != null && !"".equals(approveinfo.getResultState()))
                activity.resultState = Integer.valueOf(approveinfo.getResultState());
            else
                activity.resultState = Integer.valueOf(1);
            activity.realName = approveinfo.getRealName();
            activity.resultArg = approveinfo.getResultArg();
            activity.failureReason = approveinfo.getPendingInfo();
            activity.idNumber = approveinfo.getIdNumber();
            activity.commitTime = approveinfo.getExtraInfo();
            // The request time is passed on only when it is non-empty.
            if (activity.commitTime != null && !activity.commitTime.equals(""))
                activity.computeDeadline(activity.commitTime);
            // Every branch below starts with the already-added view hidden and the add-photo area
            // shown.
            activity.alreadyAddView.setVisibility(View.GONE);
            activity.addPhotoLayout.setVisibility(View.VISIBLE);
            if (activity.resultState.intValue() == 1)
            {
                // Any nonzero count under state 1 takes the locked branch.
                if (activity.attemptCount.intValue() == 0)
                {
                    activity.itemLayout.setVisibility(View.VISIBLE);
                    activity.successLayout.setVisibility(View.GONE);
                    activity.commandLayout.setVisibility(View.GONE);
                    activity.photoLayout.setVisibility(View.VISIBLE);
                    activity.commitButton.setVisibility(View.VISIBLE);
                    activity.commitButton.setEnabled(true);
                    // The second argument is 1 wherever editing is enabled and 0 wherever it is
                    // disabled in this method.
                    activity.nameEdit.setEditable(true, 1);
                    activity.nameEdit.setClearable(true);
                    activity.numberEdit.setEditable(true, 1);
                    activity.numberEdit.setClearable(true);
                } else
                {
                    activity.itemLayout.setVisibility(View.VISIBLE);
                    activity.successLayout.setVisibility(View.GONE);
                    activity.commandLayout.setVisibility(View.VISIBLE);
                    activity.photoLayout.setVisibility(View.GONE);
                    activity.commitButton.setVisibility(View.GONE);
                    activity.commitButton.setEnabled(false);
                    activity.nameEdit.setEditable(false, 0);
                    activity.nameEdit.setClearable(false);
                    activity.numberEdit.setEditable(false, 0);
                    activity.numberEdit.setClearable(false);
                    // Adds a 10 dp bottom margin under the number row, scaled by screen density
                    // and truncated, e.g. density 1.5 gives 15 px and 1.33 gives 13 px.
                    LinearLayout.LayoutParams layoutparams2 = (LinearLayout.LayoutParams)activity.numberLayout.getLayoutParams();
                    layoutparams2.bottomMargin = (int)(activity.getResources().getDisplayMetrics().density * 10.0F);
                    activity.numberLayout.setLayoutParams(layoutparams2);
                }
            }
            else
            if (activity.resultState.intValue() != 2 && activity.resultState.intValue() == 3)
            {
                // Only state 3 reaches this branch. State 2 and any value other than 1 or 3 go to
                // the success layout below.
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.successLayout.setVisibility(View.GONE);
                activity.commandLayout.setVisibility(View.VISIBLE);
                // With a count other than 1 or 2, only the three layout visibilities above change,
                // and the photo area, button and edits keep their earlier state.
                if (activity.attemptCount.intValue() == 1)
                {
                    activity.commitButton.setVisibility(View.VISIBLE);
                    activity.photoLayout.setVisibility(View.VISIBLE);
                    activity.commitButton.setEnabled(true);
                    activity.nameEdit.setEditable(true, 1);
                    activity.nameEdit.setClearable(true);
                    activity.numberEdit.setEditable(true, 1);
                    activity.numberEdit.setClearable(true);
                } else
                if (activity.attemptCount.intValue() == 2)
                {
                    activity.commitButton.setVisibility(View.GONE);
                    activity.photoLayout.setVisibility(View.GONE);
                    activity.commitButton.setEnabled(false);
                    activity.nameEdit.setEditable(false, 0);
                    activity.nameEdit.setClearable(false);
                    activity.numberEdit.setEditable(false, 0);
                    activity.numberEdit.setClearable(false);
                    LinearLayout.LayoutParams layoutparams4 = (LinearLayout.LayoutParams)activity.numberLayout.getLayoutParams();
                    layoutparams4.bottomMargin = (int)(activity.getResources().getDisplayMetrics().density * 10.0F);
                    activity.numberLayout.setLayoutParams(layoutparams4);
                }
            }
            else
            {
                // Shows the success layout in place of the form and locks every input, with the
                // same 10 dp margin as the locked branches.
                activity.itemLayout.setVisibility(View.GONE);
                activity.successLayout.setVisibility(View.VISIBLE);
                activity.commandLayout.setVisibility(View.VISIBLE);
                activity.photoLayout.setVisibility(View.GONE);
                activity.commitButton.setVisibility(View.GONE);
                activity.commitButton.setEnabled(false);
                activity.nameEdit.setEditable(false, 0);
                activity.nameEdit.setClearable(false);
                activity.numberEdit.setEditable(false, 0);
                activity.numberEdit.setClearable(false);
                LinearLayout.LayoutParams layoutparams6 = (LinearLayout.LayoutParams)activity.numberLayout.getLayoutParams();
                layoutparams6.bottomMargin = (int)(activity.getResources().getDisplayMetrics().density * 10.0F);
                activity.numberLayout.setLayoutParams(layoutparams6);
            }
            // Runs after the visibility changes, whichever branch was taken.
            activity.refreshStatusView();
            break;
        }
    }
}
