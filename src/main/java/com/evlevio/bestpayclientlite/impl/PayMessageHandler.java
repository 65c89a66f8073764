/*
 * Extends the base handler with pay-screen results. It first lets MessageHandler process the
 * message, then turns pay replies (1004, 1005) into an activity result and charge replies (1019)
 * into dialogs. Error code "000000" marks success in both. A few listed pay error codes keep the
 * user on the page, and any other code finishes with result 1.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;

import java.util.HashMap;
import java.util.Map;

final class PayMessageHandler extends MessageHandler
{
	PayMessageHandler(PayActivityImpl payActivity, ActivityImpl activity)
	{
		super(activity);
		this.payActivity = payActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{

		case 1004:
		case 1005:
			System.out.println("收到请求了");
			payActivity.dismissProgress();

			Bundle payResult = msg.getData();
			Intent intent = new Intent();
			intent.putExtras(payResult);

			// Success returns result 0 with the whole reply bundle as extras.
			if ("000000".equals(payResult.getString("ERRORCODE")))
			{

				payActivity.setResult(0, intent);
				payActivity.finish();

			}
			else
			{
				// Only the keys matter, since containsKey checks the code; a null ERRORCODE
				// matches no key and so falls through to result 1.
				Map<String, String> errorMap = new HashMap<String, String>();
				// 这些错误码留在本页面并提示错误
				errorMap.put("200022", "200022");
				errorMap.put("090003", "090003");

				errorMap.put("090001", "090001");
				errorMap.put("090002", "090002");
				errorMap.put("090004", "090004");

				if (errorMap.containsKey(payResult.getString("ERRORCODE")))
				{
					payActivity.showErrorBundle(payResult);
				}
				else
				{
					payActivity.setResult(1, intent);
					payActivity.finish();

				}
			}

			break;

		
		

		case 1019:
			payActivity.dismissProgress();
			Bundle chargeResultBundle = msg.getData();
			if ("000000".equals(chargeResultBundle.getString("ERRORCODE")))
			{
				// READY "1" offers a call through CallListener, with DismissListener on the cancel
				// button; any other READY value shows the TIPS text instead.
				if ("1".equals(chargeResultBundle.getString("READY")))
				{
					payActivity
							.showTwoButtonDialog(payActivity.getString(R.string.lite_pay_tel_11888Msg), payActivity
									.getString(R.string.lite_pay_dialog_note), payActivity
									.getString(R.string.lite_pay_dialog_ok), payActivity
									.getString(R.string.lite_pay_dialog_cancel), new CallListener(this), new DismissListener(this));

				}
				else
				{
					payActivity.showNote(chargeResultBundle.getString("TIPS"));
				}
			}
			else
			{
				payActivity.showErrorBundle(chargeResultBundle);
			}
			break;

		default:
			break;
		}

	}

	final PayActivityImpl payActivity;
}
