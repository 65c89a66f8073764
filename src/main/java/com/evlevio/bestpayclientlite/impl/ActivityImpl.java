/*
 * Base activity that gives each screen shared dialog, progress, update and network helpers.
 * onCreate caches the application object, presets a result of -999 and installs a crash handler.
 * Subclasses then call the dialog helpers, which share a few slots: progressDialog holds either
 * loading style, and alertDialog and confirmDialog hold messages. Background work reports back
 * through handler, which starts as an ApkInstallHandler bound to this activity but may be replaced
 * by a subclass before use. showAlertDialog closes any progress dialog first, so a message never
 * appears under a leftover spinner.
 */
package com.evlevio.bestpayclientlite.impl;

import com.evlevio.bestpayclientlite.util.StorageUtil;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evlevio.bestpayclientlite.LoginActivity;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.service.ApkDownloader;
import com.evlevio.bestpayclientlite.ui.CustomDialog;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.ui.ProgressNotification;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.CrashHandler2;

public abstract class ActivityImpl extends Activity {
    public CustomDialog alertDialog;
    public CustomDialog confirmDialog;
    public ApplicationVar appContext;
    public ProgressNotification progressHelper;
    public LoadingDialog2 waitIndicator;
    public Dialog progressDialog;
    /**
     * Subclasses may reassign this, as PayActivityImpl does in onCreate; getHandler and
     * checkUpdate read the field at call time, so they use whichever handler is current.
     */
    public Handler handler = new ApkInstallHandler(this);
    public Boolean updating = false;
    public Boolean loggedIn = false;

    /**
     * openLogin passes this request code, so a subclass's onActivityResult can match it to
     * recognise the login screen's reply.
     */
    public final int loginRequestCode = 1021;

    public BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);

    /**
     * 显示错误对话框
     */
    public final void showErrorDialog(final Bundle data) {
        // Uses the same ERRORMSG and ERRORCODE key names as the request senders' error JSON. For
        // ERRORMSG "x" and ERRORCODE "990002" the text is "x(990002)", and a missing key shows as
        // "null".
        this.showAlertDialog(data.getString("ERRORMSG") + "(" + data.getString("ERRORCODE") + ")",
                null);
    }

    /**
     * 显示对话框信息
     *
     * @param message  对话框内容
     * @param listener 定义按钮的监听
     */
    public final void showAlertDialog(String message,
                                      DialogInterface.OnClickListener listener) {
        // Closing the progress dialog first keeps a spinner from staying on screen above the
        // message.
        this.dismissProgress();
        // With no listener, the OK button gets a DismissDialogListener bound to this activity;
        // otherwise the caller's listener handles OK.
        if (listener == null) {
            CustomDialogBuilder dialog = new CustomDialogBuilder(this);
            dialog.setTitle(R.string.note)
                    .setMessage(message)
                    .setPositiveButton(R.string.sure,
                            new DismissDialogListener(this));
            alertDialog = dialog.create();
            alertDialog.show();
        } else {
            CustomDialogBuilder dialog = new CustomDialogBuilder(this);
            dialog.setTitle(R.string.note).setMessage(message)
                    .setPositiveButton(R.string.sure, listener);
            alertDialog = dialog.create();
            alertDialog.show();
        }
    }

    public void checkUpdate(String url, String fileId) {
        // The download starts only when StorageUtil reports mounted external storage; otherwise an
        // error is shown whose OK button uses SdCardErrorExitListener.
        if (StorageUtil.isExternalStorageMounted()) {
            // ApkDownloader runs on its own thread and is given the current handler to report to;
            // ApkInstallHandler installs the file when it receives message 1015. progressHelper
            // must already be assigned, since it is dereferenced right after the thread starts.
            new Thread(new ApkDownloader(this, handler,
                    url, fileId)).start();
            this.progressHelper.showNotification();
            this.progressHelper.postNotification();
        } else {
            this.showAlertDialog(this
                            .getString(R.string.lite_pay_checkupdate_sderror),
                    new SdCardErrorExitListener(this));
        }
    }

    /**
     * 显示确认对话框
     *
     * @param message 对话框内容
     */
    public final void showConfirmDialog(String message, String title,
                                        String ok, String cancel,
                                        DialogInterface.OnClickListener okClickLister,
                                        DialogInterface.OnClickListener cancelClickLister) {
        // Dismissing the previous confirm dialog means a second call replaces the dialog instead
        // of stacking another one on top.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        new CustomDialogBuilder(this);
        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(this);
        customDialogBuilder.setTitle(title).setMessage(message).setNegativeButton(cancel, cancelClickLister)
                .setPositiveButton(ok, okClickLister);
        confirmDialog = customDialogBuilder.create();
        confirmDialog.show();
    }

    /**
     * 显示进度条
     *
     * @param textId 标签栏内容
     */
    public final void showProgressById(int textId) {
        this.showProgress(getString(textId));
    }

    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * 显示进度条
     *
     * @param text 标签栏内容
     */
    public final void showProgress(final String text) {
        // Any earlier progress or loading dialog is closed first, because both kinds share the
        // progressDialog slot and the old one would otherwise stay on screen with no reference
        // left to it.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        LoadingDialogBuilder2 dialog = new LoadingDialogBuilder2(
                this);
        dialog.setMessage(text);
        this.progressDialog = dialog.create();
        this.progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    public final void dismissProgress() {
        // Does nothing if no dialog was ever created; the field is not cleared, so later calls
        // dismiss the same dialog again.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Same flow as showProgress but built with LoadingDialogBuilder; because it uses the same
     * slot, dismissProgress closes either kind.
     */
    public final void showLoading(final String text) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        LoadingDialogBuilder dialog = new LoadingDialogBuilder(
                this);
        dialog.setMessage(text);
        this.progressDialog = dialog.create();

        this.progressDialog.show();
    }

    /**
     * 检查网络状态
     */
    protected final Boolean checkNetworkState() {
        int network = NetworkUtils.getNetworkType(this);
        System.out.println(network + "====");
        // getNetworkType's result picks the branch. A value of 2 returns true at once. A value of
        // 1 returns true whatever the APN type, and "ctwap" also sets the auto-login flag. Any
        // other value shows a no-network alert whose OK button uses NoNetworkExitListener, and
        // returns false.
        if (network == 2) {
            return true;
        } else if (network == 1) {
            if (NetworkUtils.getApnType(this).equals("ctnet")) {
                return true;
            } else if (NetworkUtils.getApnType(this).equals("ctwap")) {
                this.appContext.setAutoLoginFlag(true);
                return true;
            }
            return true;
        } else {
            this.showAlertDialog(
                    this.getString(R.string.pay_lite_net_no_net),
                    new NoNetworkExitListener(this));
            return false;
        }
    }

    public final void showMessage(final String message) {
        this.showAlertDialog(message, null);
    }

    /**
     * Starts LoginActivity with login_type 0 under loginRequestCode; the reply reaches
     * onActivityResult, which here only calls super, so subclasses must override it to act on the
     * login.
     */
    public final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_type", 0);
        startActivityForResult(intent, loginRequestCode);
    }

    public final void showTip(String text) {
        new CustomToast(this, text).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext must be set here; PayActivityImpl reads it right after super.onCreate
        // returns.
        appContext = (ApplicationVar) this.getApplicationContext();
        // The caller receives -999 unless later code sets another result; for example,
        // ApkInstallHandler sets 2 before finishing.
        this.setResult(-999, new Intent());
        ApplicationVar helper = (ApplicationVar) this.getApplication();
        // The default uncaught-exception handler is process-wide, so each new activity replaces
        // the previous one's handler with a CrashHandler2 bound to itself.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler2(this, helper));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
