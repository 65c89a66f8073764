/*
 * Sends a "toPayQuery" request carrying the current session key and, when the reply succeeds,
 * stores SUPPLYORGCODE4 in activity.bankCardNo and calls onSupplyOrgReady. If the server answers
 * 010040, it logs in again through LoginHelper, and QueryResultCallback starts a new query after a
 * successful login. Other error codes, a connection failure or an unparsable reply end with no UI
 * change.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SupplyOrgQueryTask extends AsyncTask
{
	final PaymentActivityReal activity;

	/**
	 * 查询出款机构
	 */
	private String queryActivityStatus(final String... result)
	{
		System.out.println("调用活动接口");
		// result[0] is the query type. "00" sends activity.orderId as ORDERID and any other type
		// sends an empty ORDERID; an empty array throws here.
		String queryType = result[0];
		List nameValuePair = RequestUtil.buildCommonParams(this.activity, "toPayQuery", "",
			this.activity.appVar.getSessionKey());
		if ("00".equals(queryType))
		{
			nameValuePair.add(new BasicNameValuePair("ORDERID", activity.orderId));
		} else
		{
			nameValuePair.add(new BasicNameValuePair("ORDERID", ""));
		}
		nameValuePair.add(new BasicNameValuePair("TYPE", queryType));
		nameValuePair.add(new BasicNameValuePair("PRODUCTNO", activity.productNo));
		nameValuePair.add(new BasicNameValuePair("LOCATION", activity.location));
		// 接收返回信息
		String retInfo = null;
		final String requestUrl = "https://payment-server.example/MEPF_INF2/httppost";
		try
		{
			// Connection failures become the conntect_time_out marker, so onPostExecute skips
			// parsing.
			retInfo = RequestSender.sendRequest(requestUrl, nameValuePair, this.activity);
		} catch (ClientProtocolException e)
		{
			e.getMessage();
			retInfo = this.activity.getResources().getString(R.string.conntect_time_out);
		} catch (IOException e)
		{
			e.getMessage();
			retInfo = this.activity.getResources().getString(R.string.conntect_time_out);
		}

		System.out.println("检查活动机会的结果：" + retInfo);

		return retInfo;
	}

	protected final Object doInBackground(final Object... params)
	{
		// With a raw AsyncTask, the varargs array given to execute arrives here unchanged. Callers
		// must therefore pass a String[], as QueryResultCallback does, or this cast fails.
		return queryActivityStatus((String[]) params);
	}

	protected final void onPostExecute(final Object result)
	{
		// 获取返回结果码
		if (result instanceof String)
		{

			if (!((String) result).equals(activity.getResources().getString(R.string.conntect_time_out)))
			{
				JSONObject retrunJson;
				try
				{
					retrunJson = new JSONObject((String) result);
					String errCode = retrunJson.getString("ERRORCODE");
					// For example, ERRORCODE "000000" with SUPPLYORGCODE4 "X" sets bankCardNo to
					// "X" before onSupplyOrgReady is called.
					if ("000000".equals(retrunJson.getString("ERRORCODE")))
					{
						activity.bankCardNo = retrunJson.getString("SUPPLYORGCODE4");
						System.out.println("mSupplyOrgCode4====" + activity.bankCardNo);
						activity.onSupplyOrgReady();
					} else if ("010040".equals(errCode))
					{
						// The callback holds this task so it can reach the activity and start a
						// new SupplyOrgQueryTask. Each 010040 reply triggers one login attempt.
						ApplicationVar appVar = (ApplicationVar) activity.getApplication();
						LoginHelper loginHelper = new LoginHelper(activity, appVar);
						loginHelper.login(new QueryResultCallback(this));
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
		super.onPostExecute(result);
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();

	}

	private SupplyOrgQueryTask(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte parameter is never read; it only separates this constructor's signature from the
	 * private one.
	 */
	SupplyOrgQueryTask(final PaymentActivityReal activity, final byte ignored)
	{
		this(activity);
	}

}
