/*
 * A Dialog that always applies R.style.Dialog; the DialogBuilder create methods construct it.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Dialog;
import android.content.Context;

import com.evlevio.bestpayclientlite.R;

/**
 * 自定义提示框架
 * 
 * 
 */
public final class CustomDialog extends Dialog
{
    public CustomDialog(Context context)
    {
        super(context, R.style.Dialog);
    }

}
