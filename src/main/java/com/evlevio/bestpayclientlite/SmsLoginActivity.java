/*
 * Logs in with a phone number and an SMS code. onCreate makes loginHandler the inherited handler,
 * fills the account field from appContext's product number and locks it, and watches the SMS
 * provider through SmsInboxObserver. onClick serves two buttons after the same number checks: the
 * manual-SMS button asks for a code through request 1021, and the sure button submits the login
 * through request 1022, both queued on PayRequestWorker. The back key asks for confirmation
 * instead of leaving at once, and onDestroy unregisters the observer.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SmsLoginActivity extends ActivityImpl implements View.OnClickListener {
    private EditText accountEdit;
    EditText smsEdit;
    Button smsButton;
    private SmsInboxObserver smsObserver;
    CheckBox autoLoginCheck;
    TextView receiveNoteView;
    int countdownSeconds = 30;
    private SharedPreferences prefs;
    /**
     * Holds the text of the most recent tip, reassigned before each showTip call.
     */
    private String message;
    /**
     * Built at field initialisation with this activity passed twice; onCreate assigns it to the
     * inherited handler field before any button can be clicked.
     */
    Handler loginHandler = new SmsLoginHandler(this, this);

    @Override
    public void onClick(View v) {
        String smsAccountNo;
        List<BasicNameValuePair> smsParams;
        String loginAccountNo;
        String smsCode;
        List<BasicNameValuePair> loginParams;
        switch (v.getId()) {
            case R.id.imsi_invalid_login_sure:
                loginAccountNo = this.accountEdit.getText().toString();
                smsCode = this.smsEdit.getText().toString();
                // Each failing check stores its text in message, shows it and returns without
                // sending anything; the order is empty number, length or format, carrier, then
                // empty code.
                if (loginAccountNo.equals("")) {
                    this.message = this.getString(R.string.imsi_invalid_login_note1);
                    this.showTip(this.message);
                    return;
                }
                // Any length other than 11 is rejected before isValidMobile is consulted, so a
                // 10-digit entry fails here.
                if (loginAccountNo.length() != 11 || !RequestUtil.isValidMobile(loginAccountNo)) {
                    this.message = this.getString(R.string.imsi_invalid_login_note2);
                    this.showTip(this.message);
                    return;
                }
                // Here the number must pass isTelecomMobile, the opposite of
                // RegisterActivity.checkAccount, which refuses such numbers.
                if (!Util.isTelecomMobile(loginAccountNo)) {
                    this.message = this.getString(R.string.imsi_invalid_login_note3);
                    this.showTip(this.message);
                    return;
                }
                if (smsCode.equals("")) {
                    this.message = this.getString(R.string.imsi_invalid_login_note4);
                    this.showTip(this.message);
                    return;
                }
                this.showProgress(this.getString(R.string.imsi_invalid_login_note5));
                loginParams = new ArrayList<>();
                // Request 1022 carries the type "01", the number, the entered code and the device
                // IMSI from Util.getImsi.
                loginParams.add(new BasicNameValuePair("TYPE", "01"));
                loginParams.add(new BasicNameValuePair("PRODUCTNO", loginAccountNo));
                loginParams.add(new BasicNameValuePair("AUTHCODE", smsCode));
                loginParams.add(new BasicNameValuePair("IMSI", Util.getImsi(this)));
                PayRequestWorker.enqueue(new ServiceRequest(1022, this, loginParams));
                break;
            case R.id.imsi_invalid_login_sms_shoudong_btn:
                smsAccountNo = this.accountEdit.getText().toString();
                if (smsAccountNo.equals("")) {
                    this.message = this.getString(R.string.imsi_invalid_login_note1);
                    this.showTip(this.message);
                    return;
                }
                if (smsAccountNo.length() != 11 || !RequestUtil.isValidMobile(smsAccountNo)) {
                    this.message = this.getString(R.string.imsi_invalid_login_note2);
                    this.showTip(this.message);
                    return;
                }
                if (!Util.isTelecomMobile(smsAccountNo)) {
                    this.message = this.getString(R.string.imsi_invalid_login_note3);
                    this.showTip(this.message);
                    return;
                }
                // The same id 1021 is first sent to the handler as an empty message and then used
                // as the request code.
                this.handler.sendEmptyMessage(1021);
                this.showProgressById(R.string.imsi_invalid_login_note6);
                smsParams = new ArrayList<>();
                smsParams.add(new BasicNameValuePair("PRODUCTNO", smsAccountNo));
                smsParams.add(new BasicNameValuePair("LOCATION", ""));
                PayRequestWorker.enqueue(new ServiceRequest(1021, this, smsParams));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned first so that the inherited handler used by onClick is loginHandler.
        this.handler = this.loginHandler;
        this.setContentView(R.layout.imsi_invalid_login);
        // The observer gets its own new Handler on the main thread rather than loginHandler.
        this.smsObserver = new SmsInboxObserver(this, new Handler());
        this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
        this.accountEdit = (EditText) this.findViewById(R.id.imsi_invalid_login_account);
        this.smsEdit = (EditText) this.findViewById(R.id.imsi_invalid_login_sms_edit);
        this.autoLoginCheck = (CheckBox) this.findViewById(R.id.imsi_invalid_login_auto_checbox);
        ((Button) this.findViewById(R.id.imsi_invalid_login_sure)).setOnClickListener(this);
        this.smsButton = (Button) this.findViewById(R.id.imsi_invalid_login_sms_shoudong_btn);
        this.smsButton.setOnClickListener(this);
        this.receiveNoteView = (TextView) this.findViewById(R.id.imsi_invalid_login_receive_note);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The field is filled from appContext and then disabled, so the user cannot change the
        // number that onClick validates.
        this.accountEdit.setText(this.appContext.getProductNo());
        this.accountEdit.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy and only if an observer was created.
        if (this.smsObserver != null) {
            this.getContentResolver().unregisterContentObserver(this.smsObserver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int n, KeyEvent keyEvent) {
        boolean value = false;
        // Key code 4 is KEYCODE_BACK: a confirm dialog with SmsLoginExitListener and
        // SmsLoginDismissListener is shown, super is not called, and false is returned; any other
        // key goes to the base class.
        if (n == 4) {
            this.showConfirmDialog(this.getString(R.string.lite_pay_cancel_confirm), this.getString(R.string.lite_pay_dialog_note), this.getString(R.string.lite_pay_dialog_ok), this.getString(R.string.lite_pay_dialog_cancel), new SmsLoginExitListener(this), new SmsLoginDismissListener(this));
            return value;
        }
        value = super.onKeyDown(n, keyEvent);
        return value;
    }
}
