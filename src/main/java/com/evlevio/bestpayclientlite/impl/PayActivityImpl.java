/*
 * Base payment screen that inflates the shared payment layout, binds its views, shows the order,
 * balance and amount, and routes button clicks. Subclasses supply initViews and submitPayment.
 * initViews runs in onCreate before the view lookups and must set orderInfo, and payParams must be
 * set before OK is pressed. submitPayment is called by the OK button after payParams has been
 * filled from appContext and orderInfo. The SMS and charge buttons queue ServiceRequest jobs with
 * codes 1014 and 1018 on PayRequestWorker, passing this activity.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.AccountChargeActivity;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.ui.PassInput;
import com.evlevio.bestpayclientlite.util.RequestUtil;

public abstract class PayActivityImpl extends ActivityImpl implements View.OnClickListener {
    public PaymentParams payParams;
    public PayOrder orderInfo;
    public EditText smsInput;
    public PassInput passInput;
    public TextView titleText;
    public TextView goodsNameText;
    public TextView amountText;
    public TextView productNoText;
    public TextView balanceText;
    public LinearLayout produntNoLayout;
    public LinearLayout bestCardLayout;
    public LinearLayout passwordLayout;
    public LinearLayout smsLayout;
    public LinearLayout chargeLayout;
    public Button okButton;
    public Button cancelButton;
    public Button chargeButton;
    public Button charg_11888;
    public LinearLayout balanceLayout;
    /**
     * onCreate installs this as the inherited handler, so getHandler, checkUpdate and
     * NetworkStateReceiver's messages all reach it instead of an ApkInstallHandler.
     */
    Handler payHandler = new PayActivityHandler(this, this);
    public EditText cardInput;

    public Boolean autoChangeSendStyle = true;

    public Button pointButton;

    public CheckBox smsCheckBox;

    public abstract void submitPayment();

    public abstract void initViews();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Manual SMS request: shows a waiting dialog, queues request 1014 and disables
            // pointButton; nothing in this class re-enables it.
            case R.id.lite_pay_sms_shoudong:
                this.showProgressById(R.string.lite_pay_getsms_waiting);
                PayRequestWorker.enqueue(new ServiceRequest(1014, PayActivityImpl.this));
                pointButton.setEnabled(false);
                break;
            case R.id.lite_button_ok:
                // payParams must already exist. These fields are overwritten on every OK tap,
                // while fields not set here, such as password and params, keep whatever they last
                // held.
                payParams.context = PayActivityImpl.this;
                payParams.account = appContext.getProductNo();
                payParams.phoneNumber = appContext.getKid();
                payParams.orderId = this.orderInfo.getTxnAmount();
                payParams.orderAmount = orderInfo.getPartnerId();
                payParams.orderTime = orderInfo.getOrderId();

                payParams.balance = appContext.getLocation();
                submitPayment();
                // The password field is cleared right after submitPayment returns, so any password
                // the payment needs must be read during that call.
                passInput.setText("");
                passInput.hideKeyboard();

                break;
            case R.id.lite_button_cancel:
                // Cancel just finishes, so the caller gets the -999 result preset by ActivityImpl
                // unless a subclass changed it.
                finish();
                break;
            case R.id.lite_account_chager:
                Intent intent = new Intent(PayActivityImpl.this, AccountChargeActivity.class);
                startActivity(intent);
                break;
            // Queues request 1018 behind a progress dialog; the click handler does not close that
            // dialog itself.
            case R.id.lite_account_chager_11888:
                this.showProgressById(R.string.lite_charge_118888);
                PayRequestWorker.enqueue(new ServiceRequest(1018, PayActivityImpl.this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so that appContext is set before the balance and amount
        // texts read it.
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and every findViewById call below, since lookups
        // without a content view return null.
        setContentView(R.layout.lite_layout_pay);
        handler = payHandler;
        // initViews runs before the fields below are looked up, so it cannot use them, and any of
        // them it assigns are overwritten. It must leave orderInfo non-null, because the goods
        // name and product number are read from it next.
        initViews();
        produntNoLayout = (LinearLayout) this.findViewById(R.id.lite_layout_prountno);
        bestCardLayout = (LinearLayout) this.findViewById(R.id.lite_layout_bestpay_card);
        passwordLayout = (LinearLayout) this.findViewById(R.id.lite_layout_password);
        smsLayout = (LinearLayout) this.findViewById(R.id.lite_layout_sms);
        chargeLayout = (LinearLayout) this.findViewById(R.id.lite_layout_charge_option);
        balanceLayout = (LinearLayout) findViewById(R.id.lite_pay_layout_balance);
        this.titleText = (TextView) findViewById(R.id.lite_payment_toptitle_text);
        this.goodsNameText = (TextView) findViewById(R.id.lite_payment_goodsname_text);
        this.goodsNameText.setText(this.orderInfo.getGoodsName());
        this.balanceText = (TextView) findViewById(R.id.lite_pay_edittext_balance);
        // The balance comes from appContext.getStatus() and the amount from
        // appContext.getHelper().getTxnAmount(). Both are converted by RequestUtil.centsToYuan and
        // followed by the yuan character.
        this.balanceText.setText(RequestUtil.centsToYuan(String.valueOf(appContext.getStatus()))
                + "元 ");
        this.amountText = (TextView) findViewById(R.id.lite_pay_edittext_amount);
        this.amountText.setText(RequestUtil.centsToYuan(appContext.getHelper()
                .getTxnAmount()) + "元");
        this.productNoText = (TextView) findViewById(R.id.payment_productno_text);
        this.productNoText.setText(orderInfo.getProductNo());
        this.okButton = (Button) findViewById(R.id.lite_button_ok);
        this.okButton.setOnClickListener(this);
        this.cancelButton = (Button) findViewById(R.id.lite_button_cancel);
        this.cancelButton.setOnClickListener(this);
        this.chargeButton = (Button) findViewById(R.id.lite_account_chager);
        this.chargeButton.setOnClickListener(this);
        this.charg_11888 = (Button) findViewById(R.id.lite_account_chager_11888);
        this.charg_11888.setOnClickListener(this);
        passInput = (PassInput) findViewById(R.id.lite_pass_input);
        passInput.setHint(R.string.lite_pay_password);

        cardInput = (EditText) findViewById(R.id.lite_edittext_bestpay_card);
        smsInput = (EditText) findViewById(R.id.lite_pay_edittext_sms);
        smsCheckBox = (CheckBox) findViewById(R.id.lite_pay_checkbox_sms);
        smsCheckBox
                .setOnCheckedChangeListener(new CheckedListener(this));
        pointButton = (Button) findViewById(R.id.lite_pay_sms_shoudong);
        pointButton.setOnClickListener(this);
    }
}
