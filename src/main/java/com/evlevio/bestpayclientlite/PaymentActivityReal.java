package com.evlevio.bestpayclientlite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.login.CardBinding;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.pay.PluginInfo;
import com.evlevio.bestpayclientlite.payment.CardBindingService;
import com.evlevio.bestpayclientlite.request.PaymentData;
import com.evlevio.bestpayclientlite.service.AccountBalanceTask;
import com.evlevio.bestpayclientlite.service.BankPayUrlTask;
import com.evlevio.bestpayclientlite.service.LoginRequestTask;
import com.evlevio.bestpayclientlite.service.MessagePostTask;
import com.evlevio.bestpayclientlite.service.OrderRequestTask;
import com.evlevio.bestpayclientlite.service.PluginUpdateTask;
import com.evlevio.bestpayclientlite.service.ServerRequestTask;
import com.evlevio.bestpayclientlite.service.SignCheckTask;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.DialogBuilder;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.ui.ProgressNotification;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestParams;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.SmsCodeObserver;
import com.midario.Plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

/**
 * 支付页面：商户订单的验签、登录、余额查询、密码支付，以及各支付渠道的入口。
 * PaymentActivity（加载页）检查完更新后以请求码 20131105 启动本页面。
 */
public class PaymentActivityReal extends ActivityImpl {

	// 商户订单
	public String productNo;
	public String location;
	public String orderId;
	public String partnerId;
	public String partnerName;
	public String partnerOrderId;
	public String orderAmount;
	public String rating;
	public String goodsName;
	public String goodsCount;
	public String sig;
	public String signData;
	public PaymentData order;
	public static boolean finishOnSuccess;
	public static boolean isReceiverRegistered;

	// 会话
	public ApplicationVar appVar;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefEditor;
	public String userId;
	public String publicKey;
	public String keyMod;
	public String kid;
	public String encryptedData;
	public String token;
	public String phone;
	public boolean isLoggedIn;
	public boolean cTabSelected;
	public boolean cancelled;
	public boolean isAgreed;
	public boolean isSmsVerified;
	public boolean isCardSaved;

	// 支付状态
	public int payMode;
	public int pageId;
	public int bankType;
	public int mode;
	public int pendingCount;
	public int retryCount;
	public int httpRetryCount = 1;
	public int updateRetryCount;
	public int countdownSeconds = 30;
	public double downloadProgress;
	public boolean isSure;
	public boolean paymentDone;
	public boolean dirty;
	public boolean checked = true;
	public String cardNoMasked;
	public String errorMessage;
	public String errorText;
	public String noticeMessage;
	public String dialogMessage;
	public String bankCardNo;
	public String bankCode;
	public String bankName;
	public String channelCode;
	public String payTypeCode;
	public String payChannel = "";
	public String pluginVersion = "1.0.0";
	public String pluginPath;
	public boolean pluginDownloading;
	public String newVersionName;
	public String smsContent;
	public String forceUpdateFlag = "";

	// 快捷支付（银行卡）
	public CardBindingService bankSelector;
	public List cardList;
	public HashMap<Integer, Boolean> cache = new HashMap<Integer, Boolean>();
	public CardListAdapter cardListAdapter;
	private ListView cardListView;
	public CardBinding cardInfo = new CardBinding();
	public String quickPayStatus;
	public String bindStatus;
	public String lastSmsCode;
	public String cachedLocation;
	public String certNumber;
	public String orderId2;
	public String userState;
	public String cachedToken;
	public String cachedTokenTime;
	public String bindingNumber;
	public Hashtable requestParams;
	public UnionPayResultReceiver unionPayReceiver;

	// 界面
	public ViewGroup container;
	public ViewGroup altContainer;
	public View accountPanel;
	public TextView accountText;
	public TextView balanceText;
	public TextView balanceTipsText;
	public View pageContainer;
	public View cardListLayout;
	public View layoutBottom;
	public Button accountButton;
	public EditText passwordEdit;
	public View btnNext;
	public Button payButton;
	public Button btnSubmitPay;
	public RadioButton bankCardRadio;
	public EditText cardPwdInput;
	public EditText cardNoEdit;
	public EditText smsEdit;
	public Button btnGetCode;
	public TextView labelAmount;
	public View layoutAmount;
	public View smsNoteLine;
	public TextView labelFee;
	public EditText amountEdit;
	public EditText accountCEdit;
	public EditText accountEdit;
	public EditText bestpayPasswordEdit;
	public View clearAccountGIcon;
	public View clearPasswordGIcon;
	public CheckBox checkAgree;
	public CheckBox checkSaveCard;
	public CheckBox checkRemember;
	public View accountLoginLayout;
	public View layoutMethod;
	public Button btnPayQr;
	public PopupWindow popupWindow;
	private int keypadTarget;

	// 对话框、消息处理、定时器
	public Handler handler3;
	public Handler timerHandler;
	public Handler smsHandler;
	public Timer pollTimer;
	private Timer countdownTimer;
	public SmsCodeObserver smsObserver;
	public AsyncTask queryTask;
	public DialogBuilder dialogBuilder;
	public LoadingDialog2 confirmDialog2;
	public LoadingDialog2 waitingDialog;
	public LoadingDialog2 downloadDialog;
	public PaymentActivityReal$SmsReceiveandmask smsReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appVar = (ApplicationVar) getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefEditor = prefs.edit();
		progressHelper = new ProgressNotification(this);
		handler3 = new PaymentMessageHandler(this, this);
		handler = handler3;
		timerHandler = new PaymentMessageHandler3(this);
		smsHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 36 && countdownSeconds < 0 && countdownTimer != null) {
					countdownTimer.cancel();
				} else if (msg.what == 19900527 && dialogBuilder != null && dialogBuilder.getEditText() != null) {
					dialogBuilder.getEditText().setText((String) msg.obj);
				}
			}
		};
		bankSelector = new CardBindingService(this, appVar);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			extras = new Bundle();
		}
		productNo = extras.getString("PRODUCTNO");
		location = extras.getString("LOCATION");
		orderId = extras.getString("ORDERID");
		partnerId = extras.getString("PARTNERID");
		partnerName = extras.getString("PARTNERNAME");
		partnerOrderId = extras.getString("PARTNERORDERID");
		orderAmount = extras.getString("TXNAMOUNT");
		rating = extras.getString("RATING");
		goodsName = extras.getString("GOODSNAME");
		goodsCount = extras.getString("GOODSCOUNT");
		sig = extras.getString("SIG");
		payMode = extras.getInt("TYPE", 0);
		finishOnSuccess = extras.getBoolean("isInFromPay", false);
		order = new PaymentData(extras);
		// 应用的订单（OthersLogin 等从 appVar.getHelper() 读），同以前的支付页面
		PayOrder payOrder = new PayOrder();
		payOrder.setPartnerId(partnerId);
		payOrder.setPartnerName(partnerName);
		payOrder.setSupplyOrgCode1(extras.getString("SUPPLYORGCODE1"));
		payOrder.setSupplyOrgCode2(extras.getString("SUPPLYORGCODE2"));
		payOrder.setSupplyOrgCode3(extras.getString("SUPPLYORGCODE3"));
		payOrder.setSupplyOrgCode4(extras.getString("SUPPLYORGCODE4"));
		payOrder.setProductNo(productNo);
		payOrder.setPartnerOrderId(partnerOrderId);
		payOrder.setOrderId(orderId);
		payOrder.setTxnAmount(orderAmount);
		payOrder.setRating(rating);
		payOrder.setGoodsName(goodsName);
		payOrder.setGoodsCount(goodsCount);
		payOrder.setSig(sig);
		payOrder.setSignType(payMode);
		appVar.setHelper(payOrder);
		userId = appVar.getSessionKey();
		publicKey = appVar.getPublicKey();
		keyMod = appVar.getKeyMod();
		kid = appVar.getKid();
		phone = prefs.getString("C_Save", "");

		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setId(payMode == 2 ? R.id.payment_recharge_layout : R.id.payment_layout);
		setContentView(page);
		if (payMode == 2) {
			altContainer = page;
		} else {
			container = page;
		}
		smsReceiver = new PaymentActivityReal$SmsReceiveandmask(this);
		registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

		// 订单校验：订单号、手机号、金额、商户订单号
		if (payMode != 2) {
			if (isEmpty(orderId)) {
				showAlertDialog(getString(R.string.lite_pay_order_error), new ExitResultDialogListener(this));
				return;
			}
			if (isEmpty(productNo)) {
				showAlertDialog(getString(R.string.lite_pay_phone_error), new DismissAndExitOkListener(this));
				return;
			}
			if (isEmpty(orderAmount)) {
				showAlertDialog(getString(R.string.lite_pay_amount_error), new ResultThreeExitListener(this));
				return;
			}
			if (isEmpty(partnerOrderId)) {
				showAlertDialog(getString(R.string.lite_pay_parentdid_error), new CancelResultListener(this));
				return;
			}
		}
		accountPanel = createAccountPanel();
		if (!checkNetworkState()) {
			return;
		}
		if (payMode == 2) {
			startPayment();
			return;
		}
		showLoading(getString(R.string.start_payment));
		new Thread(new SignCheckTask(this, handler3, order)).start();
	}

	private static boolean isEmpty(String s) {
		return s == null || "".equals(s.trim());
	}

	/**
	 * 验签通过后开始支付：查询出款机构，已保存的账号自动登录，否则显示登录界面。
	 */
	public void startPayment() {
		dismissProgress();
		queryTask = new SupplyOrgQueryTask(this, (byte) 0).execute(new String[] { payMode == 2 ? "01" : "00" });
		String number = productNo == null ? "" : productNo;
		if (appVar.getLoginType() > 0 || number.equals(prefs.getString("bestpay_productno_token", ""))
				|| number.equals(prefs.getString("G_Save_Acc", ""))) {
			showProgress(getString(R.string.login_msg));
			new LoginHelper(this, appVar).login(new AutoLoginListener(this));
		} else {
			cTabSelected = false;
			showView(buildLoginView());
		}
	}

	/** 页面内容区：订单页用 container，充值页用 altContainer。 */
	private void showView(View view) {
		ViewGroup group = payMode == 2 ? altContainer : container;
		group.removeAllViews();
		group.addView(view, new ViewGroup.LayoutParams(-1, -1));
	}

	/**
	 * 登录界面：电信号码短信验证码登录，其他号码用账号密码登录。
	 */
	public View buildLoginView() {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		addText(view, orderText());

		LinearLayout telecom = new LinearLayout(this);
		telecom.setOrientation(LinearLayout.VERTICAL);
		accountLoginLayout = telecom;
		accountCEdit = new EditText(this);
		accountCEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		accountCEdit.setText(phone != null && !"".equals(phone) ? phone : productNo);
		if (payMode == 2) {
			accountCEdit.setText(productNo);
			accountCEdit.setEnabled(false);
		}
		telecom.addView(accountCEdit);
		View clearPhone = addButton(telecom, "×");
		clearPhone.setOnClickListener(new ClearPhoneFieldClickListener(this));
		checkRemember = new CheckBox(this);
		checkRemember.setText("记住手机号");
		checkRemember.setChecked(prefs.getBoolean("isC_Sava", false));
		isAgreed = checkRemember.isChecked();
		checkRemember.setOnCheckedChangeListener(new SaveCheckListener(this));
		telecom.addView(checkRemember);
		btnPayQr = addButton(telecom, getString(R.string.imsi_invalid_login_sure));
		btnPayQr.setTag("login");
		btnPayQr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已保存该号码的登录令牌：令牌登录；ctwap 接入点（checkNetworkState 记下）：网络认证登录；否则短信验证码登录
				productNo = accountCEdit.getText().toString().trim();
				if (productNo.equals(prefs.getString("bestpay_productno_token", ""))
						&& !"".equals(prefs.getString("bestpay_logintoken", ""))) {
					new LoginTokenTask(PaymentActivityReal.this, (byte) 0).execute();
				} else if (appVar.getAutoLoginFlag()) {
					new LoginTask(PaymentActivityReal.this).execute();
				} else {
					new SmsCodeTask(PaymentActivityReal.this, productNo).execute();
				}
			}
		});

		LinearLayout others = new LinearLayout(this);
		others.setOrientation(LinearLayout.VERTICAL);
		layoutMethod = others;
		accountEdit = new EditText(this);
		accountEdit.setId(R.id.login_bestpay_account_edit);
		accountEdit.setInputType(InputType.TYPE_NULL);
		accountEdit.setText(prefs.getString("G_Save_Acc", ""));
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnClickListener(new AccountClickListener(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusChangeListener(this));
		others.addView(accountEdit);
		clearAccountGIcon = addButton(others, "×");
		clearAccountGIcon.setOnClickListener(new ClearAccountFieldClickListener(this));
		bestpayPasswordEdit = new EditText(this);
		bestpayPasswordEdit.setId(R.id.login_bestpay_password_edit);
		bestpayPasswordEdit.setInputType(InputType.TYPE_NULL);
		bestpayPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		bestpayPasswordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		bestpayPasswordEdit.setOnClickListener(new PasswordClickListener(this));
		bestpayPasswordEdit.setOnFocusChangeListener(new PasswordFocusChangeListener(this));
		others.addView(bestpayPasswordEdit);
		clearPasswordGIcon = addButton(others, "×");
		clearPasswordGIcon.setOnClickListener(new ClearPasswordFieldClickListener(this));
		checkAgree = new CheckBox(this);
		checkAgree.setText("保存账号");
		checkAgree.setChecked(prefs.getBoolean("isSava_Acc", false));
		isSmsVerified = checkAgree.isChecked();
		checkAgree.setOnCheckedChangeListener(new AccountSaveCheckListener(this));
		others.addView(checkAgree);
		checkSaveCard = new CheckBox(this);
		checkSaveCard.setText("保存密码");
		checkSaveCard.setChecked(prefs.getBoolean("isSave_Psw", false));
		isCardSaved = checkSaveCard.isChecked();
		checkSaveCard.setOnCheckedChangeListener(new PasswordSaveCheckListener(this));
		others.addView(checkSaveCard);
		if (isCardSaved) {
			String saved = prefs.getString("G_Save_Psw", "");
			if (!"".equals(saved)) {
				bestpayPasswordEdit.setText(new BestpayJNI().bestpayPasswordDecode(saved));
			}
		}
		Button login = addButton(others, "登录");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeKeypad();
				new PasswordLoginTask(PaymentActivityReal.this, accountEdit.getText().toString().trim(),
						bestpayPasswordEdit.getText().toString(), (byte) 0).execute();
			}
		});
		// 用户注销后先显示电信号码登录
		if (cTabSelected) {
			view.addView(telecom);
			view.addView(others);
		} else {
			view.addView(others);
			view.addView(telecom);
		}
		return view;
	}

	/** 登录后的账户面板：账号、余额、支付密码、余额支付按钮。 */
	private View createAccountPanel() {
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		addText(panel, orderText());
		accountText = addText(panel, "");
		Button logout = addButton(panel, "注销");
		logout.setOnClickListener(new LogoutClickListener2(this));
		balanceText = addText(panel, "");
		balanceTipsText = addText(panel, "余额不足");
		balanceTipsText.setVisibility(View.GONE);
		pageContainer = balanceTipsText;
		LinearLayout method = new LinearLayout(this);
		method.setOrientation(LinearLayout.VERTICAL);
		cardListLayout = method;
		passwordEdit = new EditText(this);
		passwordEdit.setId(R.id.payment_password_edit);
		passwordEdit.setInputType(InputType.TYPE_NULL);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.setOnClickListener(new PasswordEditClickListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordEditFocusListener(this));
		passwordEdit.setOnLongClickListener(new PasswordEditLongClickListener(this));
		passwordEdit.addTextChangedListener(new ClearButtonTextWatcher2(this));
		method.addView(passwordEdit);
		btnNext = addButton(method, "×");
		btnNext.setVisibility(View.GONE);
		btnNext.setOnClickListener(new ClearInputClickListener(this));
		panel.addView(method);
		if (payMode == 2) {
			amountEdit = new EditText(this);
			amountEdit.setId(R.id.payment_recharge_count_text);
			amountEdit.setOnClickListener(new RechargeCountClickListener(this));
			amountEdit.setOnFocusChangeListener(new RechargeCountFocusListener(this));
			panel.addView(amountEdit);
			addButton(panel, "11888充值").setOnClickListener(v -> checkRechargeResult());
		}
		LinearLayout bottom = new LinearLayout(this);
		layoutBottom = bottom;
		accountButton = addButton(bottom, "确认支付");
		// 充值页不能用余额付：确认支付是银行卡支付，RechargeOrderTask 下好订单（bankType 2）后也点它
		accountButton.setOnClickListener(payMode == 2 ? new SubmitPaymentClickListener(this) : new PayClickListener(this));
		panel.addView(bottom);
		panel.addView(createChannelPanel());
		return panel;
	}

	/** 其他支付方式：积分（短信验证码）、银行卡与快捷支付插件、银联、网银和支付宝页面。 */
	private View createChannelPanel() {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		layoutAmount = view;
		labelFee = addText(view, "");
		labelAmount = addText(view, "");
		smsNoteLine = labelAmount;
		addSmsEdit(view);
		btnGetCode = addButton(view, getString(R.string.shoudong));
		// 充值页先下充值订单，RechargeOrderTask（bankType 6）再要验证码
		btnGetCode.setOnClickListener(v -> { if (payMode == 2) { bankType = 6; startWapPayment(); } else requestSmsAuthCode(); });
		addButton(view, "积分支付").setOnClickListener(v -> requestNoPasswordPay());
		bankCardRadio = new RadioButton(this);
		bankCardRadio.setText("银行卡支付");
		bankCardRadio.setOnCheckedChangeListener((b, on) -> { if (on) checkLoginAndLoad(); });
		view.addView(bankCardRadio);
		TextView amount = addText(view, String.valueOf(Double.parseDouble(orderAmount == null ? "0" : orderAmount) / 100.0));
		amount.setId(R.id.momney);
		cardPwdInput = new EditText(this);
		cardPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		view.addView(cardPwdInput);
		payButton = addButton(view, "银行卡支付");
		payButton.setOnClickListener(new SubmitPaymentClickListener(this));
		addButton(view, "开通快捷支付").setOnClickListener(new PluginOpenClickListener(this));
		addButton(view, "绑定新卡").setOnClickListener(new PluginUpdateClickListener(this));
		addButton(view, "银联支付").setOnClickListener(v -> { payChannel = "04"; handler3.sendEmptyMessage(100); });
		addButton(view, "网银支付").setOnClickListener(v -> { bankType = 3; requestPayPage(2); });
		addButton(view, "支付宝支付").setOnClickListener(v -> { bankType = 4; requestPayPage(3); });
		return view;
	}

	private String orderText() {
		double yuan = 0;
		try {
			yuan = Double.parseDouble(orderAmount) / 100.0;
		} catch (Exception e) {
			yuan = 0;
		}
		return (partnerName == null ? "" : partnerName) + " " + (goodsName == null ? "" : goodsName) + " "
				+ String.format("%.2f", yuan) + "元";
	}

	private TextView addText(ViewGroup group, String text) {
		TextView view = new TextView(this);
		view.setText(text);
		group.addView(view);
		return view;
	}

	private Button addButton(ViewGroup group, String text) {
		Button button = new Button(this);
		button.setText(text);
		group.addView(button);
		return button;
	}

	/** 任一登录方式成功后：显示账户面板并查询余额。 */
	public void onLoginSuccess() {
		dismissProgress();
		productNo = appVar.getProductNo();
		location = appVar.getLocation();
		userId = appVar.getSessionKey();
		isLoggedIn = appVar.isAccountOpen();
		showView(accountPanel);
		accountText.setText(productNo);
		queryBalance();
	}

	/** 余额和订单的积分价格：输入登录（onLoginSuccess）和自动登录（AutoLoginListener）之后都查。 */
	public void queryBalance() {
		List params = RequestUtil.buildCommonParams(this, "querybalance", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("ACCOUNT", "01"));
		params.add(new BasicNameValuePair("LOCATION", location));
		new Thread(new AccountBalanceTask(this, appVar, handler3, params)).start();
		if (payMode != 2) { // 充值页的订单在输入金额后才下
			requestOrderCredit();
		}
	}

	/** 余额支付：提交加密后的支付密码。 */
	public void startPayRequest(int payType, String smsCode) {
		List params = RequestUtil.buildCommonParams(this, "bestpay.pw", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderAmount));
		params.add(new BasicNameValuePair("PAYTYPE", String.valueOf(payType)));
		params.add(new BasicNameValuePair("CARDNO", ""));
		params.add(new BasicNameValuePair("TXNPASSWD", encryptedData));
		params.add(new BasicNameValuePair("KID", kid));
		params.add(new BasicNameValuePair("VERIFYCODE", smsCode));
		new Thread(new ServerRequestTask(this, handler3, params)).start();
	}

	public void requestAltModePay() {
		startPayRequest(1, "");
	}

	/** 支付成功后（非充值页）：清空密码，恢复按钮。 */
	public void resetPayState() {
		paymentDone = true;
		passwordEdit.setText("");
		accountButton.setEnabled(true);
		passwordEdit.setEnabled(true);
	}

	/** 会话失效：重新登录后回到支付页面。 */
	public void reLogin() {
		showProgress(getString(R.string.login_msg));
		new LoginHelper(this, appVar).login(new AutoLoginListener(this));
	}

	public void reloadPayment() {
		startPayment();
	}

	public void handleLoginFailure(int code) {
		dismissProgress();
		cTabSelected = false;
		showView(buildLoginView());
	}

	public void checkLoginAndLoad() {
		showDialog(60);
		if (appVar.getLoginType() > 0) {
			queryCardList();
		} else {
			new LoginHelper(this, appVar).login(new DialogLoginListener(this));
		}
	}

	public void queryCardList() {
		new Thread(new SendDefaultMessageTask(this)).start();
	}

	public void requestPayCode(String applyType) {
		userState = applyType;
		new Thread(new SendMessageWithArgTask(this)).start();
	}

	public void unbindCard(String cardBindingId, String cardNoSuffix) {
		cachedToken = cardBindingId;
		cachedTokenTime = cardNoSuffix;
		new Thread(new SendPairMessageTask(this)).start();
	}

	public void doPay() {
		if (payMode == 2) { // 充值页：先下充值订单，RechargeOrderTask（bankType 2）再点确认支付；下一笔再下新订单
			if (bankType != 2) {
				bankType = 2;
				startWapPayment();
				return;
			}
			bankType = 0;
		}
		showDialog(4);
		encryptedData = new PasswordEncryptor().encrypt(cardPwdInput.getText().toString(), "00000" + productNo, orderId, publicKey, keyMod);
		new Thread(new SendPaymentMessageTask(this)).start();
	}

	public boolean validateAmount() {
		if (payMode != 2) {
			return true;
		}
		String s = amountEdit == null ? "" : amountEdit.getText().toString().trim();
		return s.length() > 0 && s.matches("\\d+(\\.\\d{1,2})?") || refuse(getString(R.string.lite_pay_amount_error));
	}

	public boolean isCardValid() {
		return payMode != 2 || cardInfo.getCardBindingId() != null || refuse(getString(R.string.lite_pay_select_card));
	}

	public boolean isPayModeValid() {
		if (cardPwdInput != null && cardPwdInput.getVisibility() == View.VISIBLE
				&& cardPwdInput.getText().length() != 6) {
			showDialog(69);
			payButton.setEnabled(true);
			return false;
		}
		return true;
	}

	/** 支付前的检查未通过：提示原因，支付按钮可再点。 */
	private boolean refuse(String reason) {
		showTip(reason);
		payButton.setEnabled(true);
		return false;
	}

	public void handleUserInfoResult(int result) {
		removeDialog(60);
		if (result == 1 && cardList != null) {
			for (int i = 0; i < cardList.size(); i++) {
				cache.put(i, false);
			}
			cardListAdapter = new CardListAdapter(this, this, cardList);
			ListView list = new ListView(this);
			list.setAdapter(cardListAdapter);
			list.setOnItemClickListener(new PaymentItemClickListener(this));
			if (cardListView != null) ((ViewGroup) layoutAmount).removeView(cardListView);
			cardListView = list;
			((ViewGroup) layoutAmount).addView(list);
		} else if (result != 1) {
			updateMsgBoard(getString(R.string.pay_error));
		}
	}

	public void updateMsgBoard(String message) {
		showTip(message);
	}

	public void onPreApplySuccess() {
		requestParams = new Hashtable();
		putParam("USERIDENTIFIER", bindStatus);
		putParam("ORDERSEQ", lastSmsCode);
		putParam("ORDERREQTIME", cachedLocation);
		putParam("IDENTITYID", certNumber);
		putParam("REALNAME", orderId2);
		putParam("ORDERID", orderId);
		putParam("TXNAMOUNT", orderAmount);
		putParam("PRODUCTNO", productNo);
	}

	private void putParam(String key, String value) {
		requestParams.put(key, value == null ? "" : value);
	}

	public void onSupplyOrgReady() {
		// SUPPLYORGCODE4 的每一位对应一个支付渠道，'0' 表示不可用
		if (bankCardNo != null && bankCardNo.length() > 0 && bankCardNo.charAt(0) == '0' && accountButton != null) {
			accountButton.setVisibility(View.GONE);
		}
	}

	/** 插件未安装（走下载）或签名摘要一致时返回 true；签名不符时提示并返回 false。 */
	public static boolean verifyPlugin(PaymentActivityReal activity, PluginInfo info) {
		String signature;
		try {
			signature = activity.getPackageManager().getPackageInfo(info.getPackageName(), 64).signatures[0].toCharsString();
		} catch (Exception e) {
			return true;
		}
		if (info.getSignature().equals(RequestUtil.md5Hex(signature.getBytes()))) {
			return true;
		}
		activity.showMessage(activity.getString(R.string.app_index_key_error, info.getName()));
		return false;
	}

	/** 下载插件前：进度从头显示（901001 见 0 时打开对话框 9527），提示 528 重建（下好后按钮是安装）。 */
	public static void prepareDownload(PaymentActivityReal activity) {
		activity.downloadProgress = 0;
		activity.removeDialog(528);
	}

	/** 安装下好的插件 path（name 是它的名字），支付接着走（消息 100）。 */
	public static void installPlugin(PaymentActivityReal activity, String path, String name) {
		activity.installApk(path);
		activity.handler3.sendEmptyMessage(100);
	}

	public void startVersionUpdate(String url, String type, String version) {
		showDialog(61);
		List params = new RequestParams().buildUpdateParams(this, productNo, location, type, version);
		new Thread(new PluginUpdateTask(this, handler3, params, url)).start();
	}

	public void requestPayPage(int pageId) {
		this.pageId = pageId;
		if (payMode == 2) {
			bankType = 3; // 充值订单下好后由 RechargeOrderTask 打开页面（那里 bankType 4 是银联）
			startWapPayment();
			return;
		}
		showDialog(17);
		List params = RequestUtil.buildCommonParams(this, "wapbankpay", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderAmount));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("PAGEID", String.valueOf(pageId)));
		new Thread(new BankPayUrlTask(this, handler3, params, pageId)).start();
	}

	public void requestNoPasswordPay() {
		showDialog(4);
		List params = RequestUtil.buildCommonParams(this, "creditpay.nopw", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("TXNAMOUNT", orderAmount));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("AUTHCODE", smsEdit == null ? "" : smsEdit.getText().toString()));
		new Thread(new LoginRequestTask(this, handler3, params)).start();
	}

	public void requestOrderCredit() {
		List params = RequestUtil.buildCommonParams(this, "ordercredit", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		new Thread(new OrderRequestTask(handler3, params, this)).start();
	}

	public void requestSmsAuthCode() {
		showDialog(21);
		List params = RequestUtil.buildCommonParams(this, "sendauthcode.credit", "", appVar.getSessionKey());
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		new Thread(new MessagePostTask(this, handler3, params)).start();
	}

	/** 充值页：金额检查，下充值订单（bestpayrecharge），再走所选渠道。 */
	public void startWapPayment() {
		if (!validateAmount()) {
			return;
		}
		submitRechargeOrder();
	}

	/** 11888充值：rechargecheck.11888，READY "1" 时对话框55问是否拨打11888。 */
	public void checkRechargeResult() {
		showDialog(56);
		new RechargeCheckTask(this).execute(productNo, location);
	}

	/** bestpayrecharge：应答里的订单交给 RechargeOrderTask 按 bankType 支付。 */
	public void submitRechargeOrder() {
		showDialog(50);
		new RechargeOrderTask(this).execute(productNo, RequestUtil.yuanToFen(amountEdit.getText().toString().trim()),
				String.valueOf(System.currentTimeMillis()), location);
	}

	/** 充值订单的网银/支付宝页面（pageId）。 */
	public void sendRechargeRequest(String partnerId, String orderId) {
		showDialog(50);
		new WapPayOrderTask(this, orderId, partnerId).execute(productNo, orderAmount, partnerId, orderId, location);
	}

	/** 充值页的银联支付：充值订单下好后由 RechargeOrderTask 的 bankType 4 启动银联。 */
	public void prepareWapPay() {
		retryCount = 0;
		bankType = 4;
	}

	public void openBestpayClient() {
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			startActivity(intent);
		}
	}

	public View createContentView() {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		addSmsEdit(view);
		Button pay = addButton(view, "确认支付");
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(4);
				startPayRequest(0, smsEdit.getText().toString());
			}
		});
		return view;
	}

	private void addSmsEdit(ViewGroup view) {
		smsEdit = new EditText(this);
		smsEdit.setId(R.id.payment_sms_edit);
		smsEdit.setInputType(InputType.TYPE_NULL);
		smsEdit.setOnClickListener(new SmsClickListener(this));
		smsEdit.setOnFocusChangeListener(new SmsFocusListener(this));
		view.addView(smsEdit);
	}

	public void handleBankPayError(Bundle data) {
		showErrorDialog(data.getString("ERRORMSG") + "(" + data.getString("ERRORCODE") + ")");
	}

	/** 支付结果/错误对话框（3）。 */
	public void showErrorDialog(String message) {
		setDialogMessage(message);
		removeDialog(3);
		showDialog(3);
	}

	public void setDialogMessage(String message) {
		dialogMessage = message;
	}

	public void showCreditError(String message) {
		showMessage(message);
	}

	public void showSmsCodeError(String message) {
		showMessage(message);
	}

	public void installApk(String path) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public void startCountdown() {
		countdownSeconds = 60;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();
		countdownTimer.schedule(new ResendCountdownTask(this), 1000L, 1000L);
	}

	/** 数字键盘：指向要输入的文本框。 */
	public void initKeyboard(int viewId) {
		keypadTarget = viewId;
		if (popupWindow == null) {
			View keypad = LayoutInflater.from(this).inflate(R.layout.dial_kayboard, null);
			popupWindow = new PopupWindow(keypad, -1, -2);
		}
		View keypad = popupWindow.getContentView();
		int[] keys = { R.id.payment_dial_num0_btn, R.id.payment_dial_num1_btn, R.id.payment_dial_num2_btn,
				R.id.payment_dial_num3_btn, R.id.payment_dial_num4_btn, R.id.payment_dial_num5_btn,
				R.id.payment_dial_num6_btn, R.id.payment_dial_num7_btn, R.id.payment_dial_num8_btn,
				R.id.payment_dial_num9_btn };
		for (int i = 0; i < keys.length; i++) {
			keypad.findViewById(keys[i]).setOnClickListener(new PaymentKeypadDigitListener(this, i, viewId));
		}
		keypad.findViewById(R.id.payment_dial_num_delete_btn).setOnClickListener(new PaymentBackspaceListener(this, viewId));
		keypad.findViewById(R.id.payment_dial_num_finish_btn).setOnClickListener(new CancelClickListener(this));
	}

	public void insertIntoEditText(Object value, int viewId) {
		View view = findViewById(viewId);
		if (view instanceof EditText) {
			EditText edit = (EditText) view;
			int start = Math.max(edit.getSelectionStart(), 0);
			edit.getText().insert(start, String.valueOf(value));
		}
	}

	public void closeKeypad() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		keypadTarget = 0;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		switch (id) {
		case 1:
			builder.setTitle(R.string.note).setMessage(getString(R.string.lite_pay_product_error))
					.setPositiveButton(R.string.sure, new ResultFiveDialogListener(this));
			return builder.create();
		case 2:
			builder.setTitle(R.string.note).setMessage(getString(R.string.lite_pay_error_password_length))
					.setPositiveButton(R.string.sure, new ClearInputDialog2Listener(this));
			return builder.create();
		case 3:
			builder.setTitle(R.string.note).setMessage(dialogMessage)
					.setPositiveButton(R.string.sure, new PaymentResultClickListener(this));
			return builder.create();
		case 4:
		case 17:
		case 56:
		case 21:
		case 28:
		case 50:
		case 60:
		case 61:
			LoadingDialogBuilder2 loading = new LoadingDialogBuilder2(this);
			loading.setMessage(R.string.start_payment);
			waitingDialog = loading.create();
			return waitingDialog;
		case 8:
			builder.setTitle(R.string.note).setMessage(getString(R.string.pay_lite_net_no_net))
					.setNegativeButton(R.string.cancel, new ResultTwoExitListener(this))
					.setPositiveButton(R.string.setting, new WirelessSettingsFinishListener(this));
			return builder.create();
		case 64:
			builder.setTitle(R.string.note).setMessage("确定解除绑定该银行卡？")
					.setNegativeButton(R.string.cancel, new RemoveDialog64Listener(this))
					.setPositiveButton(R.string.sure, new RetryPaymentListener2(this));
			return builder.create();
		case 67:
		case 68:
			builder.setTitle(R.string.note).setMessage(getString(R.string.account_net_bank_dialog_note_new1))
					.setNegativeButton(R.string.cancel, new DismissOnlyListener(this))
					.setPositiveButton(R.string.sure, id == 67 ? new Dialog67ConfirmListener(this) : new Dialog68ConfirmListener(this));
			return builder.create();
		case 69:
			builder.setTitle(R.string.note).setMessage(getString(R.string.lite_pay_error_password_length))
					.setPositiveButton(R.string.sure, new ClearSecondInputListener(this));
			return builder.create();
		case 72:
			builder.setTitle(R.string.note).setMessage(getString(R.string.lite_pay_download_tip))
					.setNegativeButton(R.string.cancel, new IgnoreDialogListener(this))
					.setPositiveButton(R.string.sure, new DownloadApkDialogListener(this));
			return builder.create();
		case 80:
			builder.setTitle(R.string.note).setMessage(getString(R.string.network_error_pay))
					.setPositiveButton(R.string.sure, new DismissDialogListener2(this));
			return builder.create();
		case 130:
			builder.setTitle(R.string.note).setMessage("支付成功")
					.setPositiveButton(R.string.sure, new ExitOnCompleteListener(this));
			builder.setCancelable(false);
			return builder.create();
		case 527:
			builder.setTitle(R.string.update_title)
					.setMessage(getString(forceUpdateFlag.equals("0") ? R.string.update_message_force : R.string.update_message_unforce))
					.setNegativeButton(R.string.cancel, new StartPaymentDialogListener(this))
					.setPositiveButton(R.string.sure, new BestpayDialogConfirmListener(this));
			return builder.create();
		case 51:
		case 52:
		case 54:
		case 57:
			builder.setTitle(R.string.note).setMessage(id == 51 ? getString(R.string.account_open_account_note_open) : dialogMessage)
					.setPositiveButton(R.string.sure, new DismissOnlyListener(this));
			return builder.create();
		case 55:
			builder.setTitle(R.string.note).setMessage(getString(R.string.lite_pay_tel_11888Msg))
					.setNegativeButton(R.string.cancel, new DismissOnlyListener(this))
					.setPositiveButton(R.string.sure, new CallHotlineListener(this));
			return builder.create();
		case 528:
			builder.setTitle(R.string.update_title)
					.setMessage(getString(forceUpdateFlag.equals("0") ? R.string.update_message_force : R.string.update_message_unforce))
					.setPositiveButton(R.string.update_sure, pluginPath == null ? new MidarioPluginDownloadListener(this) : new UPPayPluginInstallListener(this))
					.setOnCancelListener(new ExitCancelListener(this)).setCancelable(true);
			return builder.create();
		case 537:
			builder.setTitle(R.string.note).setMessage(getString(R.string.dowload_failed))
					.setPositiveButton(R.string.sure, new FinishDialogListener2(this));
			return builder.create();
		case 9527:
			LoadingDialogBuilder2 download = new LoadingDialogBuilder2(this);
			download.setMessage(R.string.downing);
			if (!forceUpdateFlag.equals("0")) {
				download.setCancelable(true);
				download.setOnCancelListener(new DialogCancelListener(this));
			}
			downloadDialog = download.create();
			return downloadDialog;
		case 20131122:
			LoadingDialogBuilder2 login = new LoadingDialogBuilder2(this);
			login.setMessage(R.string.login_msg);
			confirmDialog2 = login.create();
			return confirmDialog2;
		case 2013112501:
			dialogBuilder = new DialogBuilder(this);
			dialogBuilder.setTitle(R.string.str_verificationcode)
					.setPositiveButton(R.string.sure, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							removeDialog(2013112501);
							String code = dialogBuilder.getEditText().getText().toString().trim();
							new AuthCodeLoginTask(PaymentActivityReal.this, code, false, (byte) 0).execute();
						}
					})
					.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(android.content.DialogInterface dialog, int which) {
							cancelled = true;
							removeDialog(2013112501);
						}
					});
			return dialogBuilder.createEditDialog();
		case 2013112502:
		case 2013112503:
			builder.setTitle(R.string.note).setMessage(errorMessage)
					.setPositiveButton(R.string.sure, new CloseDialogListener(this));
			return builder.create();
		case 2013112504:
			// 令牌登录失败；令牌已失效（010046）时忘掉它并回到登录界面，下次登录走短信验证码
			builder.setTitle(R.string.note).setMessage(errorText).setPositiveButton(R.string.sure, (dialog, which) -> {
				dialog.dismiss();
				if (errorText.endsWith("(010046)")) {
					prefEditor.putString("bestpay_logintoken", "").commit();
					appVar.setLoginType(0);
					handleLoginFailure(1);
				}
			});
			return builder.create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/** 文本会变的对话框：每次显示前刷新内容。 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		if (message == null) {
			return;
		}
		if (id == 3 || id == 52 || id == 54 || id == 57) {
			message.setText(dialogMessage);
		} else if (id == 2013112502 || id == 2013112503) {
			message.setText(errorMessage);
		} else if (id == 2013112504) {
			message.setText(errorText);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			if (resultCode == 1) {
				queryBalance();
			}
		} else if (requestCode == 0 || requestCode == 2 || requestCode == 1007) {
			if (resultCode == 0) {
				pendingCount = 0;
				showDialog(130);
			} else if (resultCode != -999 && data != null && data.getExtras() != null) {
				pendingCount = resultCode;
				handleBankPayError(data.getExtras());
			}
		} else if (requestCode == Plugin.REQUEST_REGISTER || requestCode == Plugin.REQUEST_BINDCARD) {
			if (resultCode == RESULT_OK) {
				checkLoginAndLoad(); // 插件开通或绑了卡：重新读取已绑定的卡
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				showConfirmDialog(getString(R.string.lite_pay_cancel_confirm), getString(R.string.lite_pay_dialog_note),
						getString(R.string.lite_pay_dialog_ok), getString(R.string.lite_pay_dialog_cancel),
						new FinishResultTwoRealListener(this), new DismissOnlyListener(this));
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(smsReceiver);
		if (isReceiverRegistered && unionPayReceiver != null) {
			unregisterReceiver(unionPayReceiver);
			isReceiverRegistered = false;
		}
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
