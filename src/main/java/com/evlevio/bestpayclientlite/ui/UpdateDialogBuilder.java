/*
 * Fills a caller-supplied layout into a BackKeyDialog with a title and up to two buttons. The
 * caller's contentView must already hold views with ids title, positiveButton and negativeButton,
 * because create looks them up without null checks and never inflates a layout of its own. Button
 * setters choose the slot by API level alone and set buttonStyle, and clicks reach the stored
 * listeners through UpdatePositiveListener and UpdateNegativeListener.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class UpdateDialogBuilder
{
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private int buttonStyle;
    private Context context;
    private String negativeText;
    private String positiveText;
    private String title;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Given only to BackKeyDialog, which blocks the back key when it is false; create never calls
     * Dialog.setCancelable.
     */
    private boolean cancelable;
    private View contentView;

    public UpdateDialogBuilder(Context context1)
    {
        buttonStyle = 1;
        context = context1;
    }

    public final UpdateDialogBuilder setUpdateTitle()
    {
        title = (String)context.getText(R.string.update_title);
        return this;
    }

    /**
     * Below API 14 the text goes to the negative slot with style 1, from API 14 on to the positive
     * slot with style 2; in both cases the button ends up with pay_tras text on custembtn_cancel.
     */
    public final UpdateDialogBuilder setPositiveButton(int i, android.content.DialogInterface.OnClickListener onclicklistener)
    {
        if(android.os.Build.VERSION.SDK_INT < 14)
        {
            buttonStyle = 1;
            negativeText = (String)context.getText(i);
            negativeListener = onclicklistener;
        } else
        {
            buttonStyle = 2;
            positiveText = (String)context.getText(i);
            positiveListener = onclicklistener;
        }
        return this;
    }

    public final UpdateDialogBuilder setOnCancelListener(android.content.DialogInterface.OnCancelListener oncancellistener)
    {
        cancelListener = oncancellistener;
        return this;
    }

    /**
     * Routes opposite to setPositiveButton, so the update_sure button always gets white text on
     * custembtn_ok; its listener receives -1 below API 14 and -2 from API 14 on.
     */
    public final UpdateDialogBuilder setSureButton(android.content.DialogInterface.OnClickListener onclicklistener)
    {
        if(android.os.Build.VERSION.SDK_INT < 14)
        {
            buttonStyle = 1;
            positiveText = (String)context.getText(R.string.update_sure);
            positiveListener = onclicklistener;
        } else
        {
            buttonStyle = 2;
            negativeText = (String)context.getText(R.string.update_sure);
            negativeListener = onclicklistener;
        }
        return this;
    }

    public final UpdateDialogBuilder setContentView(View view)
    {
        contentView = view;
        return this;
    }

    public final UpdateDialogBuilder setCancelable(Boolean boolean1)
    {
        cancelable = boolean1.booleanValue();
        return this;
    }

    /**
     * Uses contentView itself as the dialog body, so it must be set first and can join only one
     * dialog: a second create with the same view fails because the view already has a parent.
     */
    public final BackKeyDialog create()
    {
        View view = contentView;
        final BackKeyDialog localBackKeyDialog = new BackKeyDialog(context, cancelable);
        localBackKeyDialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
        ((TextView)view.findViewById(R.id.title)).setText(title);
        localBackKeyDialog.setOnCancelListener(cancelListener);
        localBackKeyDialog.setCanceledOnTouchOutside(false);
        if(buttonStyle == 1)
        {
            ((Button)view.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.white));
            ((Button)view.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_ok);
            ((Button)view.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.pay_tras));
            ((Button)view.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_cancel);
        } else
        {
            ((Button)view.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.pay_tras));
            ((Button)view.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_cancel);
            ((Button)view.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.white));
            ((Button)view.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_ok);
        }
        // As in CustomDialogBuilder, a button without text is GONE and a lone button gets
        // WRAP_CONTENT params; a button with text but no listener gets no click handler from this
        // method.
        if(positiveText != null)
        {
            Button button1 = (Button)view.findViewById(R.id.positiveButton);
            button1.setText(positiveText);
            if(positiveListener != null)
            {
                ((Button)view.findViewById(R.id.positiveButton)).setOnClickListener(new UpdatePositiveListener(this, localBackKeyDialog));
            }
            if(negativeText == null)
            {
                button1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
            }
        } else
        {
            view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if(negativeText != null)
        {
            Button button = (Button)view.findViewById(R.id.negativeButton);
            button.setText(negativeText);
            if(negativeListener != null)
            {
                ((Button)view.findViewById(R.id.negativeButton)).setOnClickListener(new UpdateNegativeListener(this, localBackKeyDialog));
            }
            if(positiveText == null)
            {
                button.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
            }
        } else
        {
            view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        return localBackKeyDialog;
    }
}
