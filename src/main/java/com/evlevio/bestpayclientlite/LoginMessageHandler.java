/*
 * Drives the login screen from queued messages. Message 6 advances the SMS countdown bar and, when
 * the countdown runs out, switches to manual code entry. Message 19900527 carries an intercepted
 * SMS code, which either logs in at once or fills the code field. The handler reads and writes the
 * activity's countdown state and layouts directly.
 */
package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * <p>Title: LoginMessageHandler</p><p>Description: 处理登陆界面Message事件</p>
 */
final class LoginMessageHandler extends Handler
{
    final TelecomLogin login;
    
    LoginMessageHandler(TelecomLogin loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            if (login.isCounting) {
                // This is the same as remainingSeconds > 0. Progress is the elapsed seconds, so 45
                // remaining gives 15 out of 60.
                if (login.remainingSeconds >= 0
                        && login.remainingSeconds != 0) {
                    login.checkProgressBar.setProgress(60
                            - login.remainingSeconds);
                } else {
                    // At zero or below, the countdown ends: stop the timer, close dialog 7 and
                    // show the SMS code step with the button tagged "next" for
                    // LoginButtonListener.
                    if (login.countdownTimer != null) {
                        login.countdownTimer.cancel();
                    }
                    login.checkProgressBar.setProgress(60
                            - login.remainingSeconds);
                    login.dismissDialog(7);
                    login.accountLayout.setVisibility(View.GONE);
                    login.smsVerifyLayout.setVisibility(View.VISIBLE);
                    login.loginButton.setTag("next");
                    login.loginButton.setText(login.getString(R.string.login_next));
                    login.isCounting = false;
                    // 倒计时复原
                    login.remainingSeconds = 60;
                    TextView smsVerifyText = (TextView) login.findViewById(R.id.sms_verify_text);
                    smsVerifyText.setText(login.getString(R.string.wait_sms_string,
                                    login.phoneNumber));
                }

            }
            break;
        case 19900527:
            System.out.println("截取到短信验证码");
            if (login.isCounting) {

                // An intercepted code during the countdown stops it and logs in directly, passing
                // true where a typed code passes false.
                String smsCode = (String) msg.obj;
                System.out.println("截取到短信验证码： " + smsCode);

                if (smsCode != null && !smsCode.equals("")) {
                    login.isCounting = false;
                    login.dismissDialog(7);
                    login.prepareLogin(smsCode, true);
                }

            }

            // Independently of the branch above, if the code step is showing, the code is placed
            // in its field for the user to submit.
            if (login.smsVerifyLayout.getVisibility() == View.VISIBLE) {
                String smsCode = (String) msg.obj;
                System.out.println("截取到短信验证码： " + smsCode);

                if (smsCode != null && !smsCode.equals("")) {
                    EditText smsVerifyEdit = (EditText) login
                            .findViewById(R.id.sms_verify_edit);
                    smsVerifyEdit.setText(smsCode);
                }
            }
            break;
        }

    }
}
