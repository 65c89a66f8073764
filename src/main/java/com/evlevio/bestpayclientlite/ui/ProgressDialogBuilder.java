/*
 * A chainable builder that collects a title, a message, a cancel listener, a cancelable flag and a
 * custom view, then builds a ProgressDialog from the progresslayout resource. build stores the
 * inflated title and message views in ProgressDialog's static fields, so ProgressDialog.setMessage
 * then targets the latest dialog built. cancelable also becomes the dialog's back-key flag: when
 * true, the back key reaches Dialog at once, and when false, the first eleven presses are
 * consumed.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class ProgressDialogBuilder {
    private Context context;
    private String message;
    private String title;
 
    private boolean cancelable;
    private DialogInterface.OnCancelListener cancelListener;
   
   
    public ProgressDialogBuilder(Context context) {
        super(); 
        this.context=context;
    }
    

    
    
    /**
     * The byte argument is unused; this form only sets cancelable to false.
     */
    public ProgressDialogBuilder(Context context, byte b) {
        
        this.context=context;
        cancelable = false;
    }

    
    private View customView;

    public ProgressDialog build() {
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ProgressDialog dialog=new ProgressDialog(context, cancelable);

        // inflate the custom layout
        View progressLayout = li.inflate(R.layout.progresslayout, null);
        dialog.addContentView(progressLayout,
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

        
        
        ProgressDialog.titleView = (TextView) progressLayout.findViewById(R.id.progress_title);
        // A null title leaves the title view empty.
        ProgressDialog.titleView.setText(title);

        ProgressDialog.messageView = (TextView) progressLayout.findViewById(R.id.progress_message);
        ProgressDialog.messageView.setText(message);
        
        ((TextView)progressLayout.findViewById(R.id.progress_message)).setMovementMethod(ScrollingMovementMethod.getInstance());

        
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // A message takes precedence: customView replaces the children of the content layout only
        // when no message was set.
        if (message != null) {
            ((TextView)progressLayout.findViewById(R.id.progress_message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) progressLayout.findViewById(R.id.content)).removeAllViews();
            ((LinearLayout) progressLayout.findViewById(R.id.content)).addView(customView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } 

        dialog.setContentView(progressLayout);
        return dialog;
    }

 
    public ProgressDialogBuilder setMessage(int message) {
        // getText returns a CharSequence; the cast to String holds only for resources without
        // styling markup.
        this.message=(String) context.getText(message);
        return this;
    }

    
    public ProgressDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener pListener) {
        this.cancelListener=pListener;
        return this;
    }

    

    public ProgressDialogBuilder setCustomView(View v) {
        this.customView=v;
        return this;
    }





    /**
     * Because of auto-unboxing, a null argument throws NullPointerException.
     */
    public ProgressDialogBuilder setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }





    public ProgressDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }





    /**
     * The same String cast rule as setMessage(int) applies here.
     */
    public ProgressDialogBuilder setTitle(int title) {
        this.title = (String) context.getText(title);
        return this;
    }

    
    public ProgressDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
}
