/*
 * Queries the account balance and personal details from the payment endpoint and hands the outcome
 * to a Handler as a single message. run() marks ApplicationVar as initialised during the call and
 * parses the JSON reply. On code 000000 it copies the fields that are present into a ResultValue
 * stored through appVar.setSettings, then clears the flag before sending. The codes are 12090501
 * success, 12090502 other server error, 12090503 or 12090504 protocol or I/O failure, 12090505 no
 * reply, 12090506 unreadable reply, and 12090507 for code 010040.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.payment.ResultValue;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceQueryRunnable implements Runnable {
    private Handler handler;
    private Context context;
    private List params;
    private ApplicationVar appVar;

    public BalanceQueryRunnable(Context context, ApplicationVar appVar, Handler handler, List params) {
        this.context = context;
        this.appVar = appVar;
        this.handler = handler;
        this.params = params;
    }

    public void run() {
        Message msg = new Message();
        try {
        	appVar.setInited(true);
        	
            JSONObject jo = null;
            String response = RequestSender.sendRequest("https://client.payment.example/MEPF_INF2/httppost", params, context);
            
            Log.i("life", "调用查询余额和个人信息接口返回的response是否为空:" + (response == null));

            if (response == null) {
                msg.what = 12090505;
            } else {

                String ERRORCODE = null;
                String ERRORMSG = null;

                try {
                    jo = new JSONObject(response);
                    ERRORCODE = jo.getString("ERRORCODE");
                    ERRORMSG = jo.getString("ERRORMSG");

                } catch (JSONException e) {
                    // A parse failure leaves ERRORCODE null unless it was read before ERRORMSG
                    // failed; the code set here stands unless that read code is 000000 or 010040.
                    msg.what = 12090506;
                }

                if ("000000".equals(ERRORCODE)) {
					ResultValue user = new ResultValue();
					try {
						// Each field is copied only when present, so absent keys keep the
						// ResultValue default; BALANCE goes through RequestUtil.centsToYuan first.
						if(jo.has("BALANCE"))
							user.setBalance(RequestUtil.centsToYuan(jo.getString("BALANCE")));
						Log.i("life", "翼支付账户余额：" + jo.optString("BALANCE"));
						if(jo.has("CREDIT"))
							user.setCredit(jo.getString("CREDIT"));
						Log.i("life", "天翼积分余额：" + jo.optString("CREDIT"));
						if(jo.has("USERNAME"))
							user.setUserName(jo.getString("USERNAME"));
						if(jo.has("IDTYPE"))
							user.setIdType(jo.getString("IDTYPE"));
						if(jo.has("IDNO"))
							user.setIdNo(jo.getString("IDNO"));
						if(jo.has("GENDER"))
							user.setGender(jo.getString("GENDER"));
						if(jo.has("TELEPHONE"))
							user.setTelephone(jo.getString("TELEPHONE"));
						if(jo.has("EMAIL"))
							user.setEmail(jo.getString("EMAIL"));
						if(jo.has("PROVINCE"))
							user.setProvince(jo.getString("PROVINCE"));
						if(jo.has("CITY"))
							user.setCity(jo.getString("CITY"));
						if(jo.has("DISTRICT"))
							user.setDistrict(jo.getString("DISTRICT"));
						if(jo.has("ADDRESS"))
							user.setAddress(jo.getString("ADDRESS"));
						
						// Settings are replaced only on full success, so an error reply leaves the
						// previous profile in appVar.
						appVar.setSettings(user);
						msg.what = 12090501;
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = 12090506;
					}

                } else if ("010040".equals(ERRORCODE)) {
                    msg.what = 12090507;
                } else if (msg.what != 12090506) {
                    msg.what = 12090502;
                    msg.arg1 = RequestUtil.toIntOrZero(ERRORCODE);
                    // For example, ERRORMSG "x" with code 010001 gives "x(010001)"; arg1 holds
                    // RequestUtil.toIntOrZero of the code.
                    msg.obj = ERRORMSG + "(" + ERRORCODE + ")";
                }

            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            msg.what = 12090503;
        } catch (IOException e) {
            e.printStackTrace();
            msg.what = 12090504;
        }
        // The flag is cleared before the message is sent, so the receiver sees it false; an
        // unchecked exception would skip both lines.
        appVar.setInited(false);
        handler.sendMessage(msg);
    }
}
