/*
 * Coordinates a card payment started from the payment activity. It checks whether the external
 * payment app is installed, downloads the payment plug-in, sends the order request, and launches
 * either the plug-in or the app. Blocking work runs on new threads (UnionPayStatusCheck,
 * ApkDownloadTask, HttpRequestRunnable), which report back through the UnionPayHandler built in
 * the constructor. The static helpers take the manager as an argument and cast its context to
 * Activity or PaymentActivityReal, so the manager must be created with that activity.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.evlevio.bestpayclientlite.request.ValueHolder;
import com.evlevio.bestpayclientlite.service.ApkDownloadTask;
import com.evlevio.bestpayclientlite.ui.CustomDialog;
import com.evlevio.bestpayclientlite.ui.DialogBuilder;
import com.evlevio.bestpayclientlite.ui.ProgressDialog;
import com.evlevio.bestpayclientlite.util.AppInstallChecker;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.StorageUtil;
import com.plugin.PluginPayLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public final class UnionPayManager {
    /**
     * Dialog built by startPlugin when external storage is not mounted.
     */
    public CustomDialog dialog;
    boolean enabled;
    /**
     * Set by startPlugin to the type handed to the download task.
     */
    String payType = "";
    private String goodsCount;
    private String goodsName;
    Context context;
    Handler handler;
    int mode = 1;
    private String orderId;
    private String location;
    private String pendingMessage = "";
    private String partnerId;
    private String productNo;
    private String txnAmount;
    private final int requestCode = 9527;
    /**
     * Receives the payment result broadcast; it is registered in launchPayment.
     */
    UnionPayResultReceiver resultReceiver;
    ProgressDialog statusDialog;
    private final int errorBase = 17;
    int state = 1;
    private final int retryLimit = 3;
    private final int pollCount = 50;
    private final int maxAttempts = 59;
    double ratio = 0.0d;

    public UnionPayManager(Context context, String productNo, String txnAmount,
            String goodsCount, String goodsName, String partnerId,
            String orderId, String location,
            UnionPayResultReceiver receiver, boolean enabled) {
        // The handler is created here so that every worker thread started by this manager reports
        // to the same UnionPayHandler. The order values are kept as given and sent unchanged by
        // startPayment.
        this.context = context;
        this.handler = new UnionPayHandler(this);
        this.productNo = productNo;
        this.txnAmount = txnAmount;
        this.goodsCount = goodsCount;
        this.goodsName = goodsName;
        this.partnerId = partnerId;
        this.orderId = orderId;
        this.location = location;
        resultReceiver = receiver;
        this.enabled = enabled;
    }

    // Starts the payment either through the plugin or through the installed UnionPay app, depending on VERSION
    static void launchPayment(UnionPayManager manager, Bundle bundle) {
        // Any VERSION other than 1.0.7 or the empty string, null included, uses the plug-in with
        // AUTHCODE and the fixed "00" argument. 1.0.7 or empty starts the external app's
        // PayActivity with the whole bundle. For example, VERSION 2.0.5 goes to the plug-in.
        String version = bundle.getString("VERSION");
        // the UnionPay app and the plug-in launcher both answer by this broadcast
        PaymentActivityReal.isReceiverRegistered = true;
        System.out.println("registerReceiver==true");
        IntentFilter filter = new IntentFilter("com.unionpay.uppay.payResult");
        // The receiver is registered before either launch, and the static flag on
        // PaymentActivityReal records the registration.
        manager.context.registerReceiver(manager.resultReceiver, filter);
        if (!"1.0.7".equals(version) && !"".equals(version)) {
            String authCode = bundle.getString("AUTHCODE");
            PluginPayLauncher.startPay((Activity) manager.context, authCode, "00");
        } else {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClassName("com.unionpay.uppay", "com.unionpay.uppay.PayActivity");
            manager.context.startActivity(intent);
        }
    }

    /**
     * Hands the text to the payment activity and shows its dialog 3; context must be a
     * PaymentActivityReal.
     */
    static void showMessage(UnionPayManager manager, String message) {
        System.out.println("dialog_pay_msg====" + message);
        ((PaymentActivityReal) manager.context).setDialogMessage(message);
        ((PaymentActivityReal) manager.context).showDialog(3);
    }

    static boolean isSignatureValid(UnionPayManager manager, ValueHolder valueHolder) {
        return manager.verifySignature(valueHolder);
    }

    static void showKeyErrorDialog(UnionPayManager manager, ValueHolder valueHolder) {
        // Offers to uninstall the package named by the first value, with the third value placed in
        // the message. Cancel only dismisses the dialog.
        String packageName = valueHolder.getFirstValue();
        DialogBuilder builder = new DialogBuilder(manager.context);
        builder.setTitle(R.string.note_1)
                .setMessage(manager.context.getResources().getString(R.string.app_index_key_error,
                        valueHolder.getThirdValue()))
                .setCancelable(Boolean.valueOf(true))
                .setPositiveButton(R.string.app_uninstall, new UninstallOnClickListener(manager, packageName))
                .setNegativeButton(R.string.cancel, new DismissOnClickListener(manager))
                .setCancelable(Boolean.valueOf(true));
        builder.create().show();
    }

    static void openInstaller(UnionPayManager manager, String path) {
        File file = new File(path);
        Intent intent = new Intent();
        // NEW_TASK lets the installer start from this context even when it is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        manager.context.startActivity(intent);
    }

    static void uninstall(UnionPayManager manager, String packageName) {
        // Opens the system uninstall screen for the package through a package: URI; the user
        // confirms there.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        manager.context.startActivity(intent);
    }

    // 3 when the UnionPay app is missing, 4 when it is installed
    static int getUnionPayState(UnionPayManager manager) {
        return !AppInstallChecker.isPackageInstalled(manager.context, "com.unionpay.uppay") ? 3 : 4;
    }

    public final void startUnionPay() {
        System.out.println("payment_unionpay_btn  ");
        // Runs the install check on a new thread, and the result reaches the handler as a message.
        new Thread(new UnionPayStatusCheck(this)).start();
    }

    public final void startPlugin(String type) {
        // Downloading needs external storage. Without it, a dialog is shown whose button closes
        // the activity.
        if (StorageUtil.isExternalStorageMounted()) {
            payType = type;
            new Thread(new ApkDownloadTask(context, handler, type,
                    "UPPayPlugin")).start();
        } else {
            String title = context
                    .getString(R.string.lite_pay_checkupdate_sderror);
            ExitOnClickListener listener = new ExitOnClickListener(this);
            DialogBuilder builder = new DialogBuilder(context);
            builder.setTitle(R.string.note).setMessage(title)
                    .setPositiveButton(R.string.sure, listener);
            this.dialog = builder.create();
            this.dialog.show();
        }
    }

    public final void startPayment() {
        ApplicationVar applicationVar = ((ApplicationVar) ((Activity) context)
                .getApplication());
        // Sent as VERSION; it stays 2.0.5 when the external app is not installed and the lookup
        // throws.
        String str = "2.0.5";
        try {
            str = (context.getPackageManager().getPackageInfo("com.unionpay.uppay", 16384)).versionName
                    .toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("银联支付开始。。。。。");
        // Fixed protocol fields come first, then the session key from the application object, then
        // the order values from the constructor.
        List valueHolder = new ArrayList();
        valueHolder.add(new BasicNameValuePair("method",
                "unionpay"));
        valueHolder.add(new BasicNameValuePair("ENCRYPT", ""));
        valueHolder.add(new BasicNameValuePair(
                "TIMESTAMP", "000004"));
        valueHolder.add(new BasicNameValuePair(
                "SESSIONKEY", applicationVar
                        .getSessionKey()));
        valueHolder.add(new BasicNameValuePair("V",
                "1.0.0.0"));
        valueHolder.add(new BasicNameValuePair("SIG",
                ""));
        valueHolder.add(new BasicNameValuePair(
                "PRODUCTNO", productNo));
        valueHolder.add(new BasicNameValuePair(
                "TXNAMOUNT", txnAmount));
        valueHolder.add(new BasicNameValuePair(
                "GOODSCOUNT", goodsCount));
        valueHolder.add(new BasicNameValuePair(
                "GOODSNAME", goodsName));
        valueHolder.add(new BasicNameValuePair(
                "PARTNERID", partnerId));
        valueHolder.add(new BasicNameValuePair(
                "ORDERID", orderId));
        valueHolder.add(new BasicNameValuePair(
                "LOCATION", location));
        valueHolder.add(new BasicNameValuePair("VERSION", str));

        new Thread(new HttpRequestRunnable(this, context, handler,
                valueHolder)).start();
    }

    public final void installApk(String str) {
        // A null path is ignored; otherwise the file is opened with the package installer.
        if (str != null) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse("file:" + str),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private boolean verifySignature(ValueHolder valueHolder) {
        // Looks up the package named by the first value, asking for its signatures. It takes the
        // MD5 of the first signature's char string and compares that with the second value. A
        // missing package yields false.
        boolean flag = false;
        String str;
        try {
            str = (context.getPackageManager().getPackageInfo(
                    valueHolder.getFirstValue(), 64)).signatures[0]
                    .toCharsString();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return flag;
        }
        if (valueHolder.getSecondValue().equals(Util.getMD5(str.getBytes()))) {
            flag = true;
        }
        return flag;
    }
}
