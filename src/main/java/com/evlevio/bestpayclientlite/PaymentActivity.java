/*
 * Shows a loading screen while checking for a client update, then either hands off to the real
 * payment screen or walks the user through an update. onCreate reads the product number, calls
 * requestUpdateInfo, which runs PluginUpdateTask on a background thread that reports to handler,
 * and starts a timer that animates three dots. The handler and listener classes receive this
 * activity, so they can open the numbered dialogs built in onCreateDialog and call startDownload,
 * installApk or startRealPayment. updateForceFlag, newVersionName and updateNote must be set
 * before the update dialog is first shown, because managed dialogs are built only once per id.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.StorageUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.service.ApkDownloader;
import com.evlevio.bestpayclientlite.service.PluginUpdateTask;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.ui.UpdateDialogBuilder;
import com.evlevio.bestpayclientlite.util.RequestParams;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.regex.Pattern;

public class PaymentActivity extends Activity{
	//提示和更新
	private final int modeOne=1;
	private final int modeTwo=2;
	/**
	 * When a screen started with this request code returns, onActivityResult checks the network
	 * again and repeats the update request.
	 */
	private final int requestCodeUpdate=27;
	int pendingStatus=0;
	/**
	 * Dialog ids passed to showDialog and dismissDialog; each one selects a case in
	 * onCreateDialog.
	 */
	private final int dialogNetworkError=1105;
	private final int dialogUpdate=1106;
	private final int dialogTimeout=1107;
	private final int dialogSdCard=1108;
	private final int dialogDownloading=1109;
	private final int dialogDownloadFailed=1110;
	String newVersionName;
	/**
	 * Sent as the current version in the update request, and kept as "0.0.0" when the package
	 * lookup fails.
	 */
	String appVersion="0.0.0";
	/**
	 * "0" selects the forced-update wording, a back button that finishes the activity, and a
	 * download dialog that cannot be cancelled; any other value, including the empty default,
	 * takes the optional paths.
	 */
	String updateForceFlag="";
	String updateNote;
	@SuppressLint("HandlerLeak")
	Handler handler=new DownloadUpdateHandler(this);
	String downloadUrl="";
	/**
	 * Set when the downloading dialog is created, so other code can reach that dialog later.
	 */
	LoadingDialog2 progressDialog;
	
	//loading
	private Timer dotTimer;
	/**
	 * onCreate fills dotViews and dotDrawables with three index-matched entries.
	 */
	int animationStep=1;
	ImageView[] dotViews;
	int[] dotDrawables;
	//data
	double amount=0.0;
	int loadCount=1;
	private String productNo="";
	
	
	//请求升级信息
	void requestUpdateInfo(String url)
	{
		// A network type above 0 counts as connected; otherwise no request is started and the
		// handler gets message 1 instead.
		if(NetworkUtils.getNetworkType(this)>0){
			try {
				appVersion=getPackageManager().getPackageInfo("com.evlevio.bestpayclientlite", 16384).versionName.toString();
			} catch (PackageManager.NameNotFoundException e) {
				appVersion="0.0.0";
				e.printStackTrace();
			}
			
			RequestParams params=new RequestParams();
			// The update request carries the product number, an empty field, "01" and the
			// installed version.
			List parameter=params.buildUpdateParams(PaymentActivity.this, productNo, "", "01", appVersion);
			new Thread(new PluginUpdateTask(PaymentActivity.this,handler,parameter,url)).start();
		}else{
			handler.sendEmptyMessage(1);
		}
	}
	
	//安装下载好的apk
	void installApk(String filePath) {
		File file=new File(filePath);
		Intent intent=new Intent();
		// NEW_TASK plus a VIEW intent with the APK MIME type hands the downloaded file to the
		// system installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	//进入真正的支付界面
	void startRealPayment() {
		// All extras from the launching intent are forwarded unchanged, so PaymentActivityReal
		// sees the same order data.
		Bundle extras=getIntent().getExtras();
		Intent intent=new Intent(this, PaymentActivityReal.class);
		intent.putExtras(extras);
		// onActivityResult matches this request code to relay the payment result.
		startActivityForResult(intent, 20131105);
	}
		
	//下载
	public final void startDownload(String url,String fileName) {
		// The download runs on its own thread only while external storage is mounted; otherwise
		// the SD card dialog is shown.
		if(StorageUtil.isExternalStorageMounted()){
			new Thread(new ApkDownloader(this,handler,url, fileName)).start();
		}else{
			PaymentActivity.this.showDialog(dialogSdCard);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==requestCodeUpdate){
			// If the device is still offline, nothing happens and the network-error dialog stays
			// up; once connected, it is dismissed and the update request is sent again.
			if(NetworkUtils.getNetworkType(this)>0){
				PaymentActivity.this.dismissDialog(dialogNetworkError);
				requestUpdateInfo("https://client.paygateway.example/MEPF_INF2/httppost");
			}
		}else if(requestCode==20131105){//PaymentActivityReal返回
			// A result code of 0 from the real payment screen becomes RESULT_CANCELED and anything
			// else becomes RESULT_OK; finishing then passes that outcome straight to this
			// activity's caller.
			if(resultCode==0){
				setResult(RESULT_CANCELED);
			}else{
				setResult(RESULT_OK);
			}
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		// The launching intent must carry extras, including PRODUCTNO, which the update request
		// sends.
		productNo=this.getIntent().getExtras().getString("PRODUCTNO");
		// The update check starts before the dot views are looked up; its result arrives later
		// through handler.
		requestUpdateInfo("https://client.paygateway.example/MEPF_INF2/httppost");
		ImageView loadingdot1=(ImageView)findViewById(R.id.initdot1);
		ImageView loadingdot2=(ImageView)findViewById(R.id.initdot2);
		ImageView loadingdot3=(ImageView)findViewById(R.id.initdot3);
		dotViews=new ImageView[3];
		dotViews[0]=loadingdot1;
		dotViews[1]=loadingdot2;
		dotViews[2]=loadingdot3;
		dotDrawables=new int[3];
		dotDrawables[0]=R.drawable.initdot1;
		dotDrawables[1]=R.drawable.initdot1;
		dotDrawables[2]=R.drawable.initdot3;
		dotTimer = new Timer();
		// The dot task first runs after 1000 ms and then every 500 ms on the timer's thread until
		// onDestroy cancels it.
		dotTimer.schedule(new PaymentTimerTask(this), 1000, 500);

	}	 
	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialogBuilder builder = new CustomDialogBuilder(PaymentActivity.this);
		Dialog dialog = null;
		// Each id is built only on its first showDialog, so text taken from fields reflects their
		// values at that moment.
		switch(id){
		case dialogNetworkError:
			builder = new CustomDialogBuilder(PaymentActivity.this);
			builder.setTitle(R.string.network_error)
					.setMessage(R.string.network_error_message_new)
					.setNegativeButton(R.string.cancel, new FinishWithOkListener(
							PaymentActivity.this))
					.setPositiveButton(R.string.setting, new OpenWirelessSettingsListener(PaymentActivity.this))
					.setCancelable(true);
			dialog = builder.create();
			break;
			
		case dialogUpdate:
			String message;
			if(updateForceFlag.equals("0")){
				message=getString(R.string.update_message_force);//强制更新
			}else{
				message=getString(R.string.update_message_unforce);
			}
			LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout=inflater.inflate(R.layout.custemdialog_update, null);
			TextView messageView=(TextView)layout.findViewById(R.id.message);
			String notes="";
			if(updateNote!=null){
				// Removes whitespace, tabs and carriage returns from the notes before they are
				// split.
				Pattern p = Pattern.compile("\\s*|\t|\r");
				notes=p.matcher(updateNote).replaceAll("");
			}
			// Notes are split on the full-width semicolon and rejoined with ";\n", so "FixA；FixB"
			// displays as "FixA;" and "FixB" on two lines.
			String[] arr=notes.split("；");
			String str="";
			for(int n=0,nl=arr.length;n<nl;n++){
				if((n)==(arr.length-1)){
					str+=arr[n];
				}else{
					str+=arr[n]+";\n";
				}
			}
			// Empty notes, which includes a null updateNote, are replaced with a placeholder so
			// the line is never blank.
			if(notes.equals("")||notes==null){
				str="无。";//防止空
			}
			messageView.setText(message+"\n"+getString(R.string.new_version)+newVersionName+"\n"+getString(R.string.new_version_con)+str);
			
			final UpdateDialogBuilder dialogBuilder = new UpdateDialogBuilder(this);
			dialogBuilder.setUpdateTitle().setContentView(layout)
			.setSureButton(new PayByBestpayListener(PaymentActivity.this))
			.setCancelable(true)
			.setOnCancelListener(new CancelDialogListener(PaymentActivity.this));
			// A forced update offers update_back, which finishes with an OK result; an optional
			// one offers update_cancer, which goes back to payment.
			if(updateForceFlag.equals("0")){
				dialogBuilder.setPositiveButton(R.string.update_back,new FinishResultOkListener(PaymentActivity.this));
			}else{
				dialogBuilder.setPositiveButton(R.string.update_cancer, new RetryPaymentListener(PaymentActivity.this));
			}
			dialog = dialogBuilder.create();
			break;
		case dialogTimeout:
			builder = new CustomDialogBuilder(PaymentActivity.this);
			builder.setTitle(R.string.note)
			.setMessage(getString(R.string.timeout_note))
			.setPositiveButton(R.string.sure, new CloseAndFinishListener(PaymentActivity.this));
			dialog=builder.create();
			break;
		case dialogSdCard:
			builder = new CustomDialogBuilder(PaymentActivity.this);
			builder.setTitle(R.string.sdcard_note)
			.setMessage(R.string.sdcard_message)
			.setPositiveButton(R.string.sure, new DismissFinishListener(PaymentActivity.this));
			dialog=builder.create();
			break;
		case dialogDownloading:
			LoadingDialogBuilder2 builder3 = new LoadingDialogBuilder2(PaymentActivity.this);
			builder3.setMessage(R.string.downing);
			// Only an optional update's download can be cancelled by the user.
			if(!updateForceFlag.equals("0")){
				builder3.setCancelable(true);
				builder3.setOnCancelListener(new DownloadCancelListener2(PaymentActivity.this));		
			}
			progressDialog=builder3.create();			
			dialog = progressDialog;			
			break;
		case dialogDownloadFailed:
			builder = new CustomDialogBuilder(PaymentActivity.this);
			builder.setTitle(getString(R.string.note))
			.setMessage(getString(R.string.dowload_failed))
			.setPositiveButton(R.string.sure,new ResultCode1Listener(PaymentActivity.this));
			dialog=builder.create();
			break;
		}
		
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the dot task once the activity is gone.
		if(dotTimer!=null){
			dotTimer.cancel();
		}
		super.onDestroy();
	}
	
	@SuppressLint("ShowToast")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and only shows a toast, so the user cannot leave while the update check
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new CustomToast(PaymentActivity.this,"正在检测更新，请稍候。。。").show();
			return true;
		}
		return super.onKeyDown(keyCode, event);		
	}
}
