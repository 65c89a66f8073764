/*
 * Listens for incoming SMS broadcasts and, once the owning activity's agreed flag is set, rebuilds
 * the possibly multi-part message and drops a +86 prefix from the sender. For one fixed sender it
 * copies the six characters after a fixed prompt into the activity's smsEdit field. The only state
 * it shares with PointPayActivity is reading agreed and writing smsEdit.
 */
package com.evlevio.bestpayclientlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.evlevio.bestpayclientlite.util.Logger;

public class PointPayActivity$SmsReceiveandmask extends BroadcastReceiver
{
    private String tag = "smsreceiveandmask";
    
    /**
     * Owning activity, read for the agreed flag and written through smsEdit, so this receiver
     * depends on it staying alive.
     */
    final PointPayActivity activity;
    
    public PointPayActivity$SmsReceiveandmask(PointPayActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.verbose(tag, "sms_number.equals(10689858)" + intent.getAction());
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED") && activity.agreed)
        {
            {
                Logger.verbose(tag, ">>>>>>>onReceive start");
                StringBuilder body = new StringBuilder();
                StringBuilder phone = new StringBuilder();
                Bundle bundle = intent.getExtras();
                if (bundle != null)
                {
                    // Each pdus element is one raw PDU byte array, and a long SMS arrives as
                    // several of them.
                    Object[] pdus = (Object[])bundle.get("pdus");
                    SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++)
                    {
                        messages[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
                    }
                    int length = messages.length;
                    // The part bodies are joined in arrival order to rebuild the full text, while
                    // the sender is taken from the first part only.
                    for (int i = 0; i < length; i++)
                    {
                        SmsMessage message = messages[i];
                        body.append(message.getDisplayMessageBody());
                        if (i == 0) phone.append(message.getDisplayOriginatingAddress());
                    }
                    String sms_body = body.toString();
                    String sms_number = phone.toString();
              
                    // Stripping the country code lets "+8610659858" match the bare number compared
                    // below.
                    if(sms_number.startsWith("+86"))
                    {
                    	sms_number = sms_number.substring(3);
                    }
                    if (sms_number.equals("10659858"))
                    {
                        Logger.verbose(tag, "sms_number.equals(10689858)");
                        int index = sms_body.indexOf("积分兑换验证码是：");
                        // 验证码为提示语后的6位字符
                        if (index >= 0 && sms_body.length() >= index + 15)
                        {
                            String validStr = sms_body.substring(index + 9, index + 15);
                            this.activity.smsEdit.setText(validStr);
                        }
                    }
                }
                Logger.verbose(tag, ">>>>>>>onReceive end");
            }
        }
    }
}
