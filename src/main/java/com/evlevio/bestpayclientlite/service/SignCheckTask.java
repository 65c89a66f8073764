/*
 * Verifies a PaymentData signature with the given Context and always reports to the Handler as
 * message 1009. arg1 is 8 when verify returns true. It is 3, with the sign_error string under
 * "message", when verify returns false or throws. The reply matches RequestDispatcher's type 1007
 * check, so one handler branch can read either.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.request.PaymentData;

public final class SignCheckTask implements Runnable {

    private PaymentData checker;

    private Context context;

    private Handler handler;

    public SignCheckTask(Context context, Handler handler, PaymentData checker) {
        this.context = context;
        this.handler = handler;
        this.checker = checker;
    }

    @Override
    public final void run() {
        // Bound to handler by obtainMessage and sent once at the end, whichever branch ran.
        Message message = handler.obtainMessage();
        try {
            System.out.println("2=========================================");
            boolean check = checker.verify(context);
            if (!check) {
                message.arg1 = 3;
                Bundle bundle = new Bundle();
                bundle.putString("message", context
                        .getString(R.string.sign_error));
                message.setData(bundle);
            } else {
                message.arg1 = 8;
            }
        } catch (Exception e) {
            message.arg1 = 3;
            Bundle bundle = new Bundle();
            bundle.putString("message", context
                    .getString(R.string.sign_error));
            message.setData(bundle);
        }
        message.what = 1009;
        handler.sendMessage(message);
    }
}
