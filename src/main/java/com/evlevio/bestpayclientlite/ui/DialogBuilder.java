/*
 * Collects a title, message, button texts and listeners, views and a cancel setting through
 * chained setters, then inflates a layout and wires them into a CustomDialog in one of three
 * create methods. The button setters choose the on-screen slot: on the two listed device models,
 * or below API 14, each call fills its own slot; everywhere else positive and negative calls trade
 * slots. Button clicks go through small listener classes that hold this builder and read its
 * package-private listener fields when clicked. createEditDialog also records its EditText so
 * getEditText can return it afterwards.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

/**
 * 自定义二构键对话框
 * 
 * 
 */
public final class DialogBuilder
{
    private Context context;
    /**
     * Boxed Boolean set to false in the constructor; passing null to setCancelable would make
     * dialog.setCancelable unbox null and throw.
     */
    private Boolean cancelable;
    /**
     * When set, it replaces every child of dialog_body, whatever the message settings are.
     */
    private View bodyView;
    /**
     * Shown in the content area only when both message and spannedMessage are null.
     */
    private View customView;
    private OnCancelListener cancelListener;
    private String title;
    /**
     * Used only when message is null, because message takes precedence.
     */
    private Spanned spannedMessage;
    private String message;
    private String positiveText;
    /**
     * Assigned only by createEditDialog; it stays null after create or createWithHiddenTitle.
     */
    private EditText smsCodeEdit;
    /**
     * Package-private so the button listener classes can read it at click time; after the slot
     * swap it may hold the listener given to setNegativeButton.
     */
    OnClickListener positiveListener;
    private String negativeText;
    /**
     * Package-private for the same reason; after the slot swap it may hold the listener given to
     * setPositiveButton.
     */
    OnClickListener negativeListener;

    public DialogBuilder(Context context)
    {
        this.context = context;
        // Dialogs start not cancelable by the back key unless setCancelable(true) is called.
        this.cancelable = false;
    }

    /**
     * 获取EditText *
     * 
     * @return EditText
     */
    public EditText getEditText()
    {
        // Returns null until createEditDialog has run on this builder; each later createEditDialog
        // call replaces it with the newest dialog's field.
        if (smsCodeEdit != null)
        {
            return smsCodeEdit;
        }

        return null;
    }

    public DialogBuilder setMessageRes(int messageRes)
    {
        // Writes the same field as setMessage, so whichever is called last wins.
        this.message = (String) context.getText(messageRes);
        return this;
    }

    public DialogBuilder setPositiveButton(int textRes,
            DialogInterface.OnClickListener listener)
    {
        // The two listed models, and any device below API 14, put the label in the positive slot.
        // Every other device on API 14 or higher stores it in the negative slot, so it shows on
        // negativeButton and clicks report BUTTON_NEGATIVE. Example: API 21 on another model,
        // setPositiveButton(R.string.ok, l) sets negativeText and negativeListener.
        if (Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e")
                || Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e"))
        {
            this.positiveText = (String) context.getText(textRes);
            this.positiveListener = listener;
        }
        else
        {
            if (Build.VERSION.SDK_INT < 14)
            {
                this.positiveText = (String) context.getText(textRes);
                this.positiveListener = listener;
            }
            else
            {
                this.negativeText = (String) context.getText(textRes);
                this.negativeListener = listener;
            }
        }
        return this;
    }

    public DialogBuilder setOnCancelListener(OnCancelListener listener)
    {
        this.cancelListener = listener;
        return this;
    }

    public DialogBuilder setSpannedMessage(Spanned spannedMessage)
    {
        this.spannedMessage = spannedMessage;
        return this;
    }

    public DialogBuilder setCustomView(View view)
    {
        customView = view;
        return this;
    }

    public DialogBuilder setDialogView(View view)
    {
        this.bodyView = view;
        return this;
    }

    public DialogBuilder setCancelable(Boolean cancelable)
    {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setMessage(String message)
    {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveButton(String textRes,
            DialogInterface.OnClickListener listener)
    {
        // Same slot choice as the resource overload, but the text is stored as given, with no
        // resource lookup.
        if (Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e")
                || Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e"))
        {
            this.positiveText = textRes;
            this.positiveListener = listener;
        }
        else
        {
            if (Build.VERSION.SDK_INT < 14)
            {
                this.positiveText = textRes;
                this.positiveListener = listener;
            }
            else
            {
                this.negativeText = textRes;
                this.negativeListener = listener;
            }
        }
        return this;
    }

    public CustomDialog create()
    {
        // Inflates custemdialog, fills it from the fields and returns the dialog without showing
        // it; a null title leaves an empty but still visible title bar, unlike
        // createWithHiddenTitle.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context);
        View layout = inflater.inflate(R.layout.custemdialog, null);
        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // A slot with no text is hidden; a slot with text but no listener shows a button that gets
        // no click listener here.
        if (positiveText != null)
        {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            if (positiveListener != null)
            {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveButtonListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (negativeText != null)
        {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            if (negativeListener != null)
            {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeButtonListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        
        // If both message and spannedMessage are set, only message is shown, and customView is
        // skipped whenever either is set.
        if (message != null || spannedMessage != null)
        {
            if (message != null)
            {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            else if (spannedMessage != null)
            {
                ((TextView) layout.findViewById(R.id.message))
                        .setText(spannedMessage);
            }
        }
        else
        {
            // Here customView is sized WRAP_CONTENT both ways, while createWithHiddenTitle gives
            // it MATCH_PARENT width.
            if (customView != null)
            {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }

        // Runs after the message step and clears all existing children of dialog_body before
        // adding bodyView.
        if (bodyView != null)
        {
            ((LinearLayout) layout.findViewById(R.id.dialog_body))
                    .removeAllViews();// 首先要删除所有子View
            ((LinearLayout) layout.findViewById(R.id.dialog_body)).addView(
                    bodyView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }

    public DialogBuilder setTitle(int titleRes)
    {
        // Writes the same field as setTitle(String); the last call wins.
        title = (String) context.getText(titleRes);
        return this;
    }

    public DialogBuilder setNegativeButton(int textRes,
            DialogInterface.OnClickListener listener)
    {
        // Mirror of setPositiveButton: outside the two listed models on API 14 or higher, the text
        // and listener go to the positive slot and clicks report BUTTON_POSITIVE.
        if (Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e")
                || Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e"))
        {
            this.negativeText = (String) context.getText(textRes);
            this.negativeListener = listener;
        }
        else
        {
            if (Build.VERSION.SDK_INT < 14)
            {
                this.negativeText = (String) context.getText(textRes);
                this.negativeListener = listener;
            }
            else
            {
                this.positiveText = (String) context.getText(textRes);
                this.positiveListener = listener;
            }
        }
        return this;
    }

    public DialogBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public DialogBuilder setNegativeButton(String textRes,
            DialogInterface.OnClickListener listener)
    {
        // Same slot rule as the resource overload, with the text used as given.
        if (Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e")
                || Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e"))
        {
            this.negativeText = textRes;
            this.negativeListener = listener;
        }
        else
        {
            if (Build.VERSION.SDK_INT < 14)
            {
                this.negativeText = textRes;
                this.negativeListener = listener;
            }
            else
            {
                this.positiveText = textRes;
                this.positiveListener = listener;
            }
        }
        return this;
    }

    /**
     * 创建隐藏Title的对话框
     * 
     * @return CustomDialog
     */
    public CustomDialog createWithHiddenTitle()
    {
        // Same steps as create, plus hiding the title bar and blocking cancel by touches outside
        // the dialog; here customView and bodyView get MATCH_PARENT width.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CustomDialog dialog = new CustomDialog(context);
        View layout = inflater.inflate(R.layout.custemdialog, null);
        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.title)).setText(title);

        // Both null and empty hide the whole dialog_title container, so setTitle("") gives a
        // dialog with no title row.
        if (title == null || "".equals(title))
        {
            ((LinearLayout) layout.findViewById(R.id.dialog_title))
                    .setVisibility(View.GONE);
        }

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(false);// 取消点击边界取消对话框
        if (positiveText != null)
        {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            if (positiveListener != null)
            {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new PositiveButtonListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (negativeText != null)
        {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            if (negativeListener != null)
            {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new NegativeButtonListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }

        if (message != null || spannedMessage != null)
        {
            if (message != null)
            {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            else if (spannedMessage != null)
            {
                ((TextView) layout.findViewById(R.id.message))
                        .setText(spannedMessage);
            }
        }
        else
        {
            if (customView != null)
            {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }

        if (bodyView != null)
        {
            ((LinearLayout) layout.findViewById(R.id.dialog_body))
                    .removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.dialog_body)).addView(
                    bodyView, new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 创建带有输入框的对话框
     * 
     * @return CustomDialog
     */
    public CustomDialog createEditDialog()
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        CustomDialog dialog = new CustomDialog(context);
        // Uses the customer_with_editext layout, whose smsCode field is captured before the
        // buttons are wired.
        View layout = inflater.inflate(R.layout.customer_with_editext, null);
        dialog.addContentView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.title)).setText(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Kept on the builder so callers can read the typed text through getEditText once the
        // dialog exists.
        smsCodeEdit = (EditText) layout.findViewById(R.id.smsCode);
        if (positiveText != null)
        {
            ((Button) layout.findViewById(R.id.positiveButton))
                    .setText(positiveText);
            // The two buttons use different handlers here: positive clicks go to
            // EditPositiveListener and negative clicks to a DialogButtonListener, not the classes
            // used by create.
            if (positiveListener != null)
            {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setOnClickListener(new EditPositiveListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }

        if (negativeText != null)
        {
            ((Button) layout.findViewById(R.id.negativeButton))
                    .setText(negativeText);
            if (negativeListener != null)
            {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setOnClickListener(new DialogButtonListener(this,
                                dialog));
            }
        }
        else
        {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        
        if (message != null || spannedMessage != null)
        {
            if (message != null)
            {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            else if (spannedMessage != null)
            {
                ((TextView) layout.findViewById(R.id.message))
                        .setText(spannedMessage);
            }
        }
        else
        {
            if (customView != null)
            {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        customView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT));
            }
        }
        if (bodyView != null)
        {
            ((LinearLayout) layout.findViewById(R.id.dialog_body))
                    .removeAllViews();// 首先要删除所有子View
            ((LinearLayout) layout.findViewById(R.id.dialog_body)).addView(
                    bodyView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));
        }

        dialog.setContentView(layout);
        return dialog;
    }
}
