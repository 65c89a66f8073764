/*
 * Collects title, message, a cancel flag, a cancel listener and an optional content view; create
 * then inflates progresslayout into a LoadingDialog2 and publishes its title and message TextViews
 * through that class's static fields. Each create call overwrites those statics, so
 * LoadingDialog2.setMessage always targets the newest dialog.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class LoadingDialogBuilder2
{
    /**
     * Passed both to Dialog.setCancelable and to LoadingDialog2 as its back-key flag; it starts
     * false, so by default the first back presses are swallowed.
     */
    private boolean cancelable;
    private View contentView;
    private android.content.DialogInterface.OnCancelListener cancelListener;
    private String message;
    private Context context;
    private String title;

    public LoadingDialogBuilder2(Context context1)
    {
        context = context1;
    }

    public LoadingDialogBuilder2(Context context1, byte byte0)
    {
        context = context1;
        cancelable = false;
    }

    public final LoadingDialog2 create()
    {
        LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService("layout_inflater");
        final LoadingDialog2 dialog = new LoadingDialog2(context, cancelable);
        View view = layoutinflater.inflate(R.layout.progresslayout, null);
        dialog.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -2));
        LoadingDialog2.titleView = (TextView)view.findViewById(R.id.progress_title);
        LoadingDialog2.titleView.setText(title);
        LoadingDialog2.messageView = (TextView)view.findViewById(R.id.progress_message);
        LoadingDialog2.messageView.setText(message);
        ((TextView)view.findViewById(R.id.progress_message)).setMovementMethod(ScrollingMovementMethod.getInstance());
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // contentView replaces the content children only when message is null; a set message
        // always wins.
        if(message != null)
        {
            ((TextView)view.findViewById(R.id.progress_message)).setText(message);
        } else
        if(contentView != null)
        {
            ((LinearLayout)view.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout)view.findViewById(R.id.content)).addView(contentView, new android.view.ViewGroup.LayoutParams(-2, -2));
        }
        dialog.setContentView(view);
        return dialog;
    }

    public final LoadingDialogBuilder2 setMessage(int i)
    {
        message = (String)context.getText(i);
        return this;
    }

    public final LoadingDialogBuilder2 setOnCancelListener(android.content.DialogInterface.OnCancelListener oncancellistener)
    {
        cancelListener = oncancellistener;
        return this;
    }

    public final LoadingDialogBuilder2 setContentView(View view)
    {
        contentView = view;
        return this;
    }

    /**
     * Unboxes at once, so a null argument throws here and not in create.
     */
    public final LoadingDialogBuilder2 setCancelable(Boolean boolean1)
    {
        cancelable = boolean1.booleanValue();
        return this;
    }

    public final LoadingDialogBuilder2 setMessage(String s)
    {
        message = s;
        return this;
    }

    public final LoadingDialogBuilder2 setTitle(int i)
    {
        title = (String)context.getText(i);
        return this;
    }

    public final LoadingDialogBuilder2 setTitle(String s)
    {
        title = s;
        return this;
    }
}
