/*
 * Setters store text, listeners and flags in fields, and the three create methods read those
 * fields to fill the buttons, title and message of a freshly inflated layout. The button setters
 * send their text and listener to the positive or negative slot according to device model and API
 * level, and they also set buttonStyle, which decides which button view gets the ok look and which
 * the cancel look. Button clicks go through small View.OnClickListener classes that hold this
 * builder and read its package-visible listener fields when the click happens. Only
 * createPasswordDialog writes editText, which getEditText then hands out.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

/**
 * Builds an CustomDialog from the custemdialog or custemdialog_password layout. Setters only record
 * values, and each create method inflates a fresh view, so one builder can produce several
 * dialogs. The exception is contentView: a single View can be attached to only one of them.
 */
public final class CustomDialogBuilder
{
  /**
   * Package-visible so the Dialog, Titled and Password listener classes can read it on each click;
   * because it is read then and not at create time, a later setter call on this builder changes
   * what already created dialogs invoke.
   */
  DialogInterface.OnClickListener negativeListener;
  DialogInterface.OnClickListener positiveListener;
  private DialogInterface.OnCancelListener cancelListener;
  /**
   * Boxed value handed to Dialog.setCancelable in every create method, so a null passed to
   * setCancelable makes that unboxing throw a NullPointerException when a dialog is created.
   */
  private Boolean cancelable;
  private View bodyView;
  private View contentView;
  private EditText editText;
  /**
   * 1 gives positiveButton white text and custembtn_ok and gives negativeButton pay_tras text and
   * custembtn_cancel; 2 swaps the two. Each button setter overwrites it, but both setters pick the
   * same value on a given device, so the last call never conflicts.
   */
  private int buttonStyle = 1;
  private Context context;
  private String message;
  private String negativeText;
  private String positiveText;
  private String title;
  private Spanned spannedMessage;

  public CustomDialogBuilder(Context context)
  {
    this.context = context;
    this.cancelable = Boolean.valueOf(false);
  }

  /**
   * Gives null until createPasswordDialog has run; after that, the EditText of the most recent
   * password dialog built by this builder.
   */
  public final EditText getEditText()
  {
    if (this.editText != null)
      return this.editText;
    return null;
  }

  /**
   * Depth-first, pre-order search: returns paramView itself if it is an EditText, otherwise walks
   * a ViewGroup's children in index order and returns the first match at any depth, so with two
   * fields the earlier one in the tree wins; null when there is none or paramView is a plain View.
   */
  private static EditText findEditText(View paramView)
  {
    if (paramView instanceof EditText)
      return (EditText)paramView;
    if (paramView instanceof ViewGroup)
    {
      ViewGroup localViewGroup = (ViewGroup)paramView;
      for (int i = 0; i < localViewGroup.getChildCount(); i++)
      {
        EditText localEditText = findEditText(localViewGroup.getChildAt(i));
        if (localEditText != null)
          return localEditText;
      }
    }
    return null;
  }

  public final CustomDialogBuilder setMessage(int paramInt)
  {
    // The resource is resolved now, with the constructor's context, not when a dialog is created.
    this.message = ((String)this.context.getText(paramInt));
    return this;
  }

  /**
   * On the two device models named in the condition, or below API 14, text and listener become the
   * positive slot with style 1; otherwise they go to the negative slot with style 2. Either way
   * the button filled here is shown with white text and custembtn_ok.
   */
  public final CustomDialogBuilder setPositiveButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
  {
	if (android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e") || android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e")) {
      this.buttonStyle = 1;
      this.positiveText = ((String)this.context.getText(paramInt));
      this.positiveListener = paramOnClickListener;
    }
	else if (android.os.Build.VERSION.SDK_INT < 14) {  
      this.buttonStyle = 1;
      this.positiveText = ((String)this.context.getText(paramInt));
      this.positiveListener = paramOnClickListener;
    }
    else
    {
      // On API 14 and later this text lands on negativeButton, whose click goes through the
      // negative listener class, so the supplied listener receives -2
      // (DialogInterface.BUTTON_NEGATIVE) rather than -1.
      this.buttonStyle = 2;
      this.negativeText = ((String)this.context.getText(paramInt));
      this.negativeListener = paramOnClickListener;
    }
    return this;
  }

  public final CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener paramOnCancelListener)
  {
    this.cancelListener = paramOnCancelListener;
    return this;
  }

  /**
   * Used only when no String message is set, since the create methods check message first; either
   * message keeps contentView out.
   */
  public final CustomDialogBuilder setMessage(Spanned paramSpanned)
  {
    this.spannedMessage = paramSpanned;
    return this;
  }

  /**
   * Consulted only when both message and spannedMessage are null; it then replaces every child of
   * the content LinearLayout.
   */
  public final CustomDialogBuilder setContentView(View paramView)
  {
    this.contentView = paramView;
    return this;
  }

  public final CustomDialogBuilder setCancelable(Boolean paramBoolean)
  {
    this.cancelable = paramBoolean;
    return this;
  }

  public final CustomDialogBuilder setMessage(String paramString)
  {
    this.message = paramString;
    return this;
  }

  /**
   * Same platform routing as the resource-id version; a null text makes the create methods hide
   * that button, because they test the text and not the listener.
   */
  public final CustomDialogBuilder setPositiveButton(String paramString, DialogInterface.OnClickListener paramOnClickListener)
  {
	if (android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e") || android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e")) {
      this.buttonStyle = 1;
      this.positiveText = paramString;
      this.positiveListener = paramOnClickListener;
    }
	else if (android.os.Build.VERSION.SDK_INT < 14) {
      this.buttonStyle = 1;
      this.positiveText = paramString;
      this.positiveListener = paramOnClickListener;
    }
    else
    {
      this.buttonStyle = 2;
      this.negativeText = paramString;
      this.negativeListener = paramOnClickListener;
    }
    return this;
  }

  /**
   * Inflates custemdialog, applies title, cancel settings and the buttonStyle colours, then fills
   * each button. Unlike the other two create methods, it leaves canceled-on-touch-outside at the
   * Dialog default and adds contentView at WRAP_CONTENT width.
   */
  public final CustomDialog create()
  {
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.
      getSystemService("layout_inflater");
    final CustomDialog localAppDialog = new CustomDialog(this.context);
    View localView = localLayoutInflater.inflate(R.layout.custemdialog, null);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height sized to the content.
    localAppDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView = (TextView)localView.findViewById(R.id.title);
    // A null title shows empty text, but here the title bar stays visible, unlike in
    // createTitledDialog.
    localTextView.setText(this.title);
    localAppDialog.setCancelable(this.cancelable);
    localAppDialog.setOnCancelListener(this.cancelListener);
    // Colours are applied to both buttons before their texts are checked, so a button hidden
    // further down is styled too.
    if (this.buttonStyle == 1)
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_ok);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_cancel);
    }
    else
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_cancel);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_ok);
    }
    if (this.positiveText != null)
    {
      Button localButton2 = (Button)localView.findViewById(R.id.positiveButton);
      localButton2.setText(this.positiveText);
      // The handler keeps the builder, not the listener, and calls builder.positiveListener with
      // -1 on click; it does not dismiss the dialog, so the supplied listener has to do that if
      // wanted.
      if (this.positiveListener != null) {
        localButton2.setOnClickListener(new DialogPositiveListener(this, localAppDialog));
      }
      // With only one button shown, its params become WRAP_CONTENT on both axes, replacing
      // whatever width or weight the layout gave it.
      if (this.negativeText == null) {
        localButton2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
      localView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
    }
    if (this.negativeText != null)
    {
      Button localButton1 = (Button)localView.findViewById(R.id.negativeButton);
      localButton1.setText(this.negativeText);
      if (this.negativeListener != null) {
        localButton1.setOnClickListener(new DialogNegativeListener(this, localAppDialog));
      }
      // Example: on API 14 and later, calling only setPositiveButton leaves positiveText null, so
      // positiveButton is GONE and negativeButton takes these compact params.
      if (this.positiveText == null) {
        localButton1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
      localView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
    }
    // Precedence is message, then spannedMessage, then contentView: with both messages set only
    // the String is shown, and contentView is ignored whenever either message exists.
    if ((this.message == null) && (this.spannedMessage == null))
    {
      if (this.contentView != null)
      {
        ((LinearLayout)localView.findViewById(R.id.content)).removeAllViews();
        ((LinearLayout)localView.findViewById(R.id.content)).addView(this.contentView, new ViewGroup.LayoutParams(-2, -2));
      }
    }
    else if (this.message != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.message);
    } else if (this.spannedMessage != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.spannedMessage);
    }
    if (this.bodyView != null)
    {
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).removeAllViews();
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).addView(this.bodyView, new ViewGroup.LayoutParams(-2, -2));
    }
    
    localAppDialog.setContentView(localView);
    return localAppDialog;
  }

  public final CustomDialogBuilder setTitle(int paramInt)
  {
    this.title = ((String)this.context.getText(paramInt));
    return this;
  }

  /**
   * Mirror of setPositiveButton: on the listed models or below API 14 it fills the negative slot
   * with style 1, otherwise the positive slot with style 2, so this button always gets pay_tras
   * text on custembtn_cancel, and on API 14 and later its listener receives -1.
   */
  public final CustomDialogBuilder setNegativeButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
  {
	if(android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e") || android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e")){
      this.buttonStyle = 1;
      this.negativeText = ((String)this.context.getText(paramInt));
      this.negativeListener = paramOnClickListener;
    }
    else if (android.os.Build.VERSION.SDK_INT < 14)
    {
      this.buttonStyle = 1;
      this.negativeText = ((String)this.context.getText(paramInt));
      this.negativeListener = paramOnClickListener;
    }
    else
    {
      this.buttonStyle = 2;
      this.positiveText = ((String)this.context.getText(paramInt));
      this.positiveListener = paramOnClickListener;
    }
    return this;
  }

  public final CustomDialogBuilder setTitle(String paramString)
  {
    this.title = paramString;
    return this;
  }

  public final CustomDialogBuilder setNegativeButton(String paramString, DialogInterface.OnClickListener paramOnClickListener)
  {
	if ((android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A600e")) || (android.os.Build.MODEL.equalsIgnoreCase("LNV-Lenovo A6765e"))) {
      this.buttonStyle = 1;
      this.negativeText = paramString;
      this.negativeListener = paramOnClickListener;
    }
    else if (android.os.Build.VERSION.SDK_INT < 14)
    {
      this.buttonStyle = 1;
      this.negativeText = paramString;
      this.negativeListener = paramOnClickListener;
    }
    else
    {
      this.buttonStyle = 2;
      this.positiveText = paramString;
      this.positiveListener = paramOnClickListener;
    }
    return this;
  }

  /**
   * Same assembly as create, with three differences: the dialog_title bar is GONE when title is
   * null or empty, touches outside never cancel the dialog, and contentView is added at
   * MATCH_PARENT width. Its clicks go through the Titled listener classes.
   */
  public final CustomDialog createTitledDialog()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    final CustomDialog localAppDialog = new CustomDialog(this.context);
    View localView = localLayoutInflater.inflate(R.layout.custemdialog, null);
    localAppDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView1 = (TextView)localView.findViewById(R.id.title);
    localTextView1.setText(this.title);
    // Both null and "" hide the bar; a title made only of spaces still shows it.
    if ((this.title == null) || ("".equals(this.title))) {
      ((LinearLayout)localView.findViewById(R.id.dialog_title)).setVisibility(View.GONE);
    }
    localAppDialog.setCancelable(this.cancelable);
    localAppDialog.setOnCancelListener(this.cancelListener);
    localAppDialog.setCanceledOnTouchOutside(false);
    if (this.buttonStyle == 1)
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_ok);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_cancel);
    }
    else
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_cancel);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_ok);
    }
    if (this.positiveText != null)
    {
      Button localButton2 = (Button)localView.findViewById(R.id.positiveButton);
      localButton2.setText(this.positiveText);
      if (this.positiveListener != null) {
        localButton2.setOnClickListener(new TitledPositiveListener(this, localAppDialog));
      }
      if (this.negativeText == null) {
        localButton2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
      localView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
    }
    if (this.negativeText != null)
    {
      Button localButton1 = (Button)localView.findViewById(R.id.negativeButton);
      localButton1.setText(this.negativeText);
      if (this.negativeListener != null) {
        localButton1.setOnClickListener(new TitledNegativeListener(this, localAppDialog));
      }
      if (this.positiveText == null) {
        localButton1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
     localView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
    }
    if ((this.message == null) && (this.spannedMessage == null))
    {
     if (this.contentView != null)
      {
       ((LinearLayout)localView.findViewById(R.id.content)).removeAllViews();
      ((LinearLayout)localView.findViewById(R.id.content)).addView(this.contentView, new ViewGroup.LayoutParams(-1, -2));
      }
    }
    else if (this.message != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.message);
    } else if (this.spannedMessage != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.spannedMessage);
    }
    if (this.bodyView != null)
    {
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).removeAllViews();
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).addView(this.bodyView, new ViewGroup.LayoutParams(-1, -2));
    }
    localAppDialog.setContentView(localView);
    return localAppDialog;
  }

  /**
   * Builds from custemdialog_password with the same steps as createTitledDialog except title
   * hiding, then searches the finished view for its first EditText and keeps it on the builder for
   * getEditText.
   */
  public final CustomDialog createPasswordDialog()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    final CustomDialog localAppDialog = new CustomDialog(this.context);
    View localView = localLayoutInflater.inflate(R.layout.custemdialog_password, null);
    localAppDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
    TextView localTextView = (TextView)localView.findViewById(R.id.title);
    localTextView.setText(this.title);
    localAppDialog.setCancelable(this.cancelable);
    localAppDialog.setOnCancelListener(this.cancelListener);
    localAppDialog.setCanceledOnTouchOutside(false);
    if (this.buttonStyle == 1)
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_ok);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_cancel);
    }
    else
    {
      ((Button)localView.findViewById(R.id.positiveButton)).setTextColor(this.context.getResources().getColor(R.color.pay_tras));
      ((Button)localView.findViewById(R.id.positiveButton)).setBackgroundResource(R.drawable.custembtn_cancel);
      ((Button)localView.findViewById(R.id.negativeButton)).setTextColor(this.context.getResources().getColor(R.color.white));
      ((Button)localView.findViewById(R.id.negativeButton)).setBackgroundResource(R.drawable.custembtn_ok);
    }
    if (this.positiveText != null)
    {
      Button localButton2 = (Button)localView.findViewById(R.id.positiveButton);
      localButton2.setText(this.positiveText);
      if (this.positiveListener != null) {
        localButton2.setOnClickListener(new PasswordPositiveListener(this, localAppDialog));
      }
      if (this.negativeText == null) {
        localButton2.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
      localView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
    }
    if (this.negativeText != null)
    {
      Button localButton1 = (Button)localView.findViewById(R.id.negativeButton);
      localButton1.setText(this.negativeText);
      if (this.negativeListener != null) {
        localButton1.setOnClickListener(new PasswordNegativeListener(this, localAppDialog));
      }
      if (this.positiveText == null) {
        localButton1.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      }
    }
    else
    {
      localView.findViewById(R.id.negativeButton).setVisibility(View.GONE);
    }
    if ((this.message == null) && (this.spannedMessage == null))
    {
      if (this.contentView != null)
      {
        ((LinearLayout)localView.findViewById(R.id.content)).removeAllViews();
        ((LinearLayout)localView.findViewById(R.id.content)).addView(this.contentView, new ViewGroup.LayoutParams(-1, -2));
      }
    }
    else if (this.message != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.message);
    } else if (this.spannedMessage != null) {
      ((TextView)localView.findViewById(R.id.message)).setText(this.spannedMessage);
    }
    if (this.bodyView != null)
    {
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).removeAllViews();
      ((LinearLayout)localView.findViewById(R.id.dialog_body)).addView(this.bodyView, new ViewGroup.LayoutParams(-1, -2));
    }
    // Searched after contentView has been inserted, so an EditText supplied through contentView
    // can be found as well as one in the password layout; the result is stored on the builder, not
    // on the dialog.
    this.editText = findEditText(localView);
    localAppDialog.setContentView(localView);
    return localAppDialog;
  }

}
