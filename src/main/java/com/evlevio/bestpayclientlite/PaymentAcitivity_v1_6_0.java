/*
 * Payment chooser that reads an order from intent extras and shows only the payment buttons that
 * the order allows. Once the order fields pass their checks and the network is available, it sends
 * the order to a background PayRequestWorker as request 1007. While logged out, any button except
 * download opens LoginActivity with request code 5; when logged in, handlePaymentClick starts the
 * matching pay activity with request code 1, 2 or 3. onActivityResult turns those results into
 * balance queries or result dialogs. When logged in, finish sends a logout in the background, and
 * it always clears the session values in ApplicationVar.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.service.BackgroundPostTask;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.ui.ProgressNotification;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaymentAcitivity_v1_6_0 extends ActivityImpl implements View.OnClickListener{
    private Button bestpayButton;
    private Button pointButton;
    private Button wapButton;
    private Button ccbWapButton;
    private Button cmbWapButton;
    private Button alipayButton;
    private Button bestpayCardButton;
    private Button downloadButton;
    PayOrder payOrder;
    PayRequestWorker paymentService;
    public SharedPreferences prefs;
    String statusText;
    String tempText;
    String updateFlag;
    LoadingDialog2 progressDialog2;
    /**
     * The three dialog ids below are handled in onCreateDialog.
     */
    private final int updateDialogId=527;
    public final int bestPayRequestCode=9005;
    private final int downloadDialogId=9527;
    private final int failedDialogId=37;
    int payType=1;
    double amount=0.0;
    /**
     * Decides whether the bestpay button opens BestPayActivity or Account_TelecomOpen. It is
     * loaded from ApplicationVar in onCreate and set to true when account opening returns result
     * 1.
     */
    boolean accountOpened=false;

    /**
     * Set as the base class's handler in onCreate, so responses from the worker arrive here.
     */
    Handler handler2=new PaymentAcitivityHandler(this,
            this);
    /**
     * Recorded on every click, before the login check, and stays -1 until the first click.
     */
    int clickedViewId=-1;
    
    /**
     * Any login type above 0 in the shared application state counts as logged in.
     */
    private Boolean isLoggedIn(){
        if(appContext.getLoginType()>0){
            return true;}else{
            return false;
        }
    }   
    /**
     * Opens LoginActivity with the given login_type under request code 5. onActivityResult answers
     * that request with a balance query if the login succeeded.
     */
    private void startLoginActivity(int mLoginType){
    	Intent intent=new Intent();
    	intent.setClass(PaymentAcitivity_v1_6_0.this, LoginActivity.class);    	
     Bundle b=new Bundle();
        b.putInt("login_type",mLoginType);
        intent.putExtras(b);
     startActivityForResult(intent, 5);    
    }

    // 安装下载好的APK
    static void installApk(PaymentAcitivity_v1_6_0 activity, String path){
        File file=new File(path);
        Intent intent=new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Uses login type 1, so LoginActivity finishes with result 1023.
     */
    static void requestLogin(PaymentAcitivity_v1_6_0 activity){
        activity.startLoginActivity(1);
    }

    /**
     * Request code 1 covers bestpay, card and point, 2 covers the WAP banks and Alipay, and 3
     * covers account opening; onActivityResult branches on these codes. The CCB and CMB buttons
     * reuse WapBankActivity with a WAPBANK_TYPE extra. The download button asks for confirmation
     * instead of starting an activity.
     */
    final void handlePaymentClick(int id){
        switch(id){
            case R.id.payment_bestpay_btn:
                if(accountOpened){
                    startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                            BestPayActivity.class),1);
                }else{
                    startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                            Account_TelecomOpen.class),3);
                }
                break;
            case R.id.payment_bestpay_card_btn:
                startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                		BestCardPayActivity.class),1);
                break;
            case R.id.payment_point_btn:
                startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                        PointPayActivity.class),1);
                break;
            case R.id.payment_wap_btn:
                startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                        WapBankActivity.class),2);
                break;
            case R.id.payment_ccb_wap_btn:{
                 	Intent mIntent=new Intent(PaymentAcitivity_v1_6_0.this,
                            WapBankActivity.class);
                 	mIntent.putExtra("WAPBANK_TYPE", "CCB");
                    startActivityForResult(mIntent,2);}
                break;
            case R.id.payment_cmb_wap_btn:{
               	Intent mIntent=new Intent(PaymentAcitivity_v1_6_0.this,
                           WapBankActivity.class);
                mIntent.putExtra("WAPBANK_TYPE", "CMB");
                   startActivityForResult(mIntent,2);}
                break;
            case R.id.payment_alipay_btn:
                startActivityForResult(new Intent(PaymentAcitivity_v1_6_0.this,
                		AliPayActivity.class),2);
                break;
            case R.id.lite_payment_dowmload_btn:
        		showConfirmDialog(getString(R.string.lite_pay_download_tip),
                        getString(R.string.lite_pay_dialog_note),
                        getString(R.string.lite_pay_dialog_download),
                        getString(R.string.lite_pay_dialog_cancel),
                        new DownloadApkListener(PaymentAcitivity_v1_6_0.this), new DismissListener2(PaymentAcitivity_v1_6_0.this));
                break;
        }
    }

    // 订单号码与已保存的账号不一致时重置登录状态，否则自动登录
    static void checkSavedAccount(PaymentAcitivity_v1_6_0 activity){
        // If the order's product number matches neither the saved token account nor the saved
        // account from the other login, the login type is reset to 0 and the progress closes, so
        // the next click asks for login. A match on either key runs LoginHelper with a
        // PaymentCallbackImpl.
        if(!activity.payOrder.getProductNo().equals(activity.prefs.getString("bestpay_productno_token", ""))
                &&!activity.payOrder.getProductNo().equals(activity.prefs.getString("G_Save_Acc", ""))){
            ((ApplicationVar)activity.getApplication()).setLoginType(0);
            activity.dismissProgress();
        }else{
            new LoginHelper(activity,(ApplicationVar)activity.getApplication()).login(new PaymentCallbackImpl(activity));
        }
    }
    
    @Override
    public void finish() {
    	ApplicationVar appVar=(ApplicationVar)getApplication();
    	// The logout is sent only when logged in, on its own thread, so finishing does not wait
    	// for the network.
    	if(appVar.getLoginType()>0){
    		List<NameValuePair> params=new ArrayList<NameValuePair>();
    		params.add(new BasicNameValuePair("method","logout"));
    		params.add(new BasicNameValuePair("ENCRYPT",""));
    		params.add(new BasicNameValuePair("TIMESTAMP","100011"));
    		params.add(new BasicNameValuePair("SESSIONKEY",appVar.getSessionKey()));
    		params.add(new BasicNameValuePair("V","000001"));
    		params.add(new BasicNameValuePair("SIG",""));
    		params.add(new BasicNameValuePair("PRODUCTNO",appVar.getProductNo()));
    		new Thread(new BackgroundPostTask(params,this)).start();
    		}
    	
    	// The session values are cleared and the URL reset whether or not a logout was sent, so a
    	// later payment does not reuse the old session.
    	ApplicationVar appVar2=(ApplicationVar)getApplication();
    	appVar2.setProductNo("");
    	appVar2.setLocation("");
    	appVar2.setKeyMod("");
    	appVar2.setKid("");
    	appVar2.setSessionKey("");
    	appVar2.setPublicKey("");
    	appVar2.setUrl("https://client.pay-service.example/MEPF_INF2/httppost");
        super.finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	System.out.println("resultcode======"+resultCode);
    	System.out.println("requestCode======"+requestCode);
    	String errormsg;
    	// A result code of -999 skips all handling.
    	if(resultCode==-999){
    		
    	}else{
    	// Request 5 comes from LoginActivity. The balance is queried only if the shared login type
    	// shows that the login succeeded.
    	if(requestCode==5){
    		if(isLoggedIn()){
            showProgress(
                    getString(R.string.lite_pay_querybalance_waiting));
            RequestBuilder.sendBalanceQuery(this);
    		}
        }else{
            // Account opening that returns 1 marks the account open and queries the balance, even
            // when data is null.
            if(requestCode==3&&resultCode==1){
                accountOpened=true;
                System.out.println("isOpen = "+accountOpened);
                showProgress(getString(R.string.lite_pay_querybalance_waiting));
                RequestBuilder.sendBalanceQuery(this);
            }
            // Codes 1 and 2 share handling. Result 0 is success, and any other result shows
            // ERRORMSG followed by ERRORCODE in brackets, for example "msg(01)". Code 4 queries
            // the balance on result 1 and shows a login-failure dialog on 2 or 3.
            if(data!=null){
	        	  switch (requestCode) {
		            case 1://bestpay
		            case 2://wap
		            	if(resultCode==0){
		            		errormsg ="支付成功";
		            	}else{
		            		errormsg =  data.getExtras().getString("ERRORMSG")+"("+data.getExtras().getString("ERRORCODE")+")";
		            	}
			            showAlertDialog( errormsg, new ResultCodeListener2(PaymentAcitivity_v1_6_0.this,resultCode));
		            	break;
		            case 4:
		                switch(resultCode){
		                    case 1://success
		                        showProgress(getString(R.string.lite_pay_querybalance_waiting));
		                        RequestBuilder.sendBalanceQuery(this);
		                        break;
		                    case 2:case 3://fail
		                        showAlertDialog("登陆失败", new ExitListener(PaymentAcitivity_v1_6_0.this));
		                        break;
		                }
		                break;
		            default:
		            	break;
	        	  }
        	  }}
    	}
    }

    public void onClick(View v) {
    	clickedViewId=v.getId();
    	
    	// The download button works without login. Any other click while logged out opens login
    	// with type 0 instead of paying.
    	if(!isLoggedIn()&&clickedViewId!=R.id.lite_payment_dowmload_btn){
    		startLoginActivity(0);
    	} else{
    		handlePaymentClick(v.getId());
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentactivity);
        handler=handler2;
        progressHelper=new ProgressNotification(this);
        showLoading(getString(R.string.start_payment));
        bestpayButton=(Button)findViewById(R.id.payment_bestpay_btn);
        bestpayButton.setOnClickListener(this);
        pointButton=(Button)findViewById(R.id.payment_point_btn);
        pointButton.setOnClickListener(this);
        wapButton=(Button)findViewById(R.id.payment_wap_btn);
        wapButton.setOnClickListener(this);
        ccbWapButton=(Button)findViewById(R.id.payment_ccb_wap_btn);
        ccbWapButton.setOnClickListener(this);
        cmbWapButton=(Button)findViewById(R.id.payment_cmb_wap_btn);
        cmbWapButton.setOnClickListener(this);
        bestpayCardButton=(Button)findViewById(R.id.payment_bestpay_card_btn);
        bestpayCardButton.setOnClickListener(this);
        alipayButton=(Button)findViewById(R.id.payment_alipay_btn);
        alipayButton.setOnClickListener(this);
        downloadButton=(Button)findViewById(R.id.lite_payment_dowmload_btn);
        downloadButton.setOnClickListener(this);
        // The worker is started here and stopped in onDestroy.
        paymentService=new PayRequestWorker(appContext);
        paymentService.start();
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        
        Bundle datas=getIntent().getExtras();
        payOrder=new PayOrder();
        if(datas!=null){
            payOrder.setPartnerId(datas.getString("PARTNERID"));
            payOrder.setPartnerName(datas.getString("PARTNERNAME"));
            payOrder.setSupplyOrgCode1(datas.getString("SUPPLYORGCODE1"));
            payOrder.setSupplyOrgCode2(datas.getString("SUPPLYORGCODE2"));
            payOrder.setSupplyOrgCode3(datas.getString("SUPPLYORGCODE3"));
            payOrder.setSupplyOrgCode4(datas.getString("SUPPLYORGCODE4"));
            payOrder.setProductNo(datas.getString("PRODUCTNO"));
            payOrder.setPartnerOrderId(datas.getString("PARTNERORDERID"));
            payOrder.setOrderId(datas.getString("ORDERID"));
            payOrder.setTxnAmount(datas.getString("TXNAMOUNT"));
            payOrder.setRating(datas.getString("RATING"));
            payOrder.setGoodsName(datas.getString("GOODSNAME"));
            payOrder.setGoodsCount(datas.getString("GOODSCOUNT"));
            payOrder.setSig(datas.getString("SIG"));
            payOrder.setSignType(datas.getInt("TYPE"));
        }
        
        // An empty or missing SupplyOrgCode1 hides bestpay, code 2 hides point, and code 3 hides
        // all WAP and Alipay buttons. The flag string below can also hide buttons, so a button
        // stays visible only when both allow it.
        if("".equals(payOrder.getSupplyOrgCode1())||payOrder.getSupplyOrgCode1()==null){
            bestpayButton.setVisibility(View.GONE);
        }
        
        if("".equals(payOrder.getSupplyOrgCode2())||payOrder.getSupplyOrgCode2()==null){
            pointButton.setVisibility(View.GONE);
        }
        
        if("".equals(payOrder.getSupplyOrgCode3())||payOrder.getSupplyOrgCode3()==null){
            wapButton.setVisibility(View.GONE);
            alipayButton.setVisibility(View.GONE);
            ccbWapButton.setVisibility(View.GONE);
            cmbWapButton.setVisibility(View.GONE);
        }
        
        // SupplyOrgCode4 is a flag string in which a '0' in one of the first five characters hides
        // a button. Position 0 is bestpay, 1 is card, 2 is point, 3 is the WAP banks and 4 is
        // Alipay. For example, "10111" hides only the card button. A missing value shows
        // everything. A shorter value treats the missing positions as '1'.
        String str=payOrder.getSupplyOrgCode4();
        // A value of five or more characters is used as is; characters after the fifth are never
        // read.
        if("".equals(str)||str==null)
        	str="1111111111111111";
        if(str.length()<5)
        	str=(str+"11111").substring(0,5);
        
        if(str.charAt(0)=='0'){
            bestpayButton.setVisibility(View.GONE);
        }
        
        if(str.charAt(1)=='0'){
        	bestpayCardButton.setVisibility(View.GONE);
        }
        if(str.charAt(2)=='0'){
            pointButton.setVisibility(View.GONE);
        }
        if(str.charAt(3)=='0'){
            wapButton.setVisibility(View.GONE);
            ccbWapButton.setVisibility(View.GONE);
            cmbWapButton.setVisibility(View.GONE);
        }
        if(str.charAt(4)=='0'){
            alipayButton.setVisibility(View.GONE);
        }
        
        // Stores the order in the shared application state; OthersLogin reads the product number
        // back from this helper.
        appContext.setHelper(payOrder);
       accountOpened=((ApplicationVar)getApplication()).isAccountOpen();
        
        // Order id, product number, amount and partner order id are checked in that order. The
        // first blank one shows an error dialog with its own listener, and no request is sent.
        // Only a complete order is queued as request 1007, and only when the network check passes.
        if(RequestUtil.isBlank(payOrder.getOrderId())){
            showAlertDialog(getString(R.string.lite_pay_order_error),
                    new ExitWithResultListener(this));
        }else if(RequestUtil.isBlank(payOrder.getProductNo())){
            showAlertDialog(getString(R.string.lite_pay_phone_error), 
            		new ResultCode4Listener(this));
        }else if(RequestUtil.isBlank(payOrder.getTxnAmount())){
            showAlertDialog(getString(R.string.lite_pay_amount_error), 
            		new DismissListener(this));
        }else if(RequestUtil.isBlank(payOrder.getPartnerOrderId())){
            showAlertDialog(getString(R.string.lite_pay_parentdid_error), 
            		new ResultCode6Listener(this));
        }else{
            System.out.println("============================="); 
            if(checkNetworkState()){
            	Map params=new HashMap();
	            params.put("order", payOrder);
		        PayRequestWorker.enqueue(
		                new ServiceRequest(1007,
		                        this,
		                        params));
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog=null;
        CustomDialogBuilder builder;
        switch(id){
            case updateDialogId:
                // updateFlag must be set before this dialog is shown; a value of "0" selects the
                // forced-update message.
                int message=updateFlag.equals("0")?R.string.update_message_force:R.string.update_message_unforce;
                builder = new CustomDialogBuilder(this);
                builder.setTitle(R.string.update_title)
                               .setMessage(message )
                               .setNegativeButton(R.string.cancel, new PaymentRetryListener(this))
                               .setPositiveButton(R.string.sure, 
                                       new UpdateDownloadListener(this));
                dialog=builder.create();
                break;
            case downloadDialogId:
            	LoadingDialogBuilder2 loadingDialogBuilder =new LoadingDialogBuilder2(this);
            	loadingDialogBuilder.setMessage(R.string.downing);
            	// Only a non-forced update, with any flag other than "0", lets the download dialog
            	// be cancelled.
            	if(!updateFlag.equals("0")){
            		loadingDialogBuilder.setCancelable(true);
            		loadingDialogBuilder.setOnCancelListener(new DownloadCancelListener(this));
            	}
   			     progressDialog2=loadingDialogBuilder.create();
   			  dialog=loadingDialogBuilder.create();
                break; 
            case failedDialogId:
                builder=new CustomDialogBuilder(this);
                builder.setTitle(getString(R.string.note))
                       .setMessage(getString(R.string.dowload_failed))
                       .setPositiveButton(R.string.sure, new FinishDialogListener(this));
                dialog=builder.create();
                break;
            default:
                dialog=super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Stops the worker that was started in onCreate.
        if(paymentService != null){
            paymentService.stop();
        }
        // During an update, if the preferred APN differs from the login-state value, it is set
        // back to that value and the network receiver is unregistered; neither happens otherwise.
        if(this.updating){
	        if(NetworkUtils.getPreferredApnId(this) != appContext.getLoginState()){
	        	NetworkUtils.setPreferredApn(this, appContext.getLoginState());
	        	unregisterReceiver(networkReceiver);
	        }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst=false;
        // Back never closes the screen directly: it asks for confirmation and returns false, while
        // other keys go to the base class.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            showConfirmDialog(getString(R.string.lite_pay_cancel_confirm),
                    getString(R.string.lite_pay_dialog_note),
                    getString(R.string.lite_pay_dialog_ok),
                    getString(R.string.lite_pay_dialog_cancel),
                    new ResultCancelClickListener(this), new DismissClickListener(this));
        }else{
            rst=super.onKeyDown(keyCode, event);
        }
        return rst;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
}
