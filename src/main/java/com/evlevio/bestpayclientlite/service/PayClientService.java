/*
 * Runs a background worker thread that takes queued Task objects from the static allTask list in
 * insertion order. For each task it calls a named server operation through the static clientApi
 * and posts the reply to the Handler of the task's activity. addTask appends from any thread.
 * startService launches the worker, whose run loop handles the head task, removes it, and sleeps
 * 100 ms when the queue is empty, until stopService clears isrun. doTask maps each task ID to an
 * operation name, a parameter list and a Message.what code, and dexJsonResult flattens the JSON
 * reply into a Bundle with one string per known message field.
 */
package com.evlevio.bestpayclientlite.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.api.PayClientApi;
import com.evlevio.bestpayclientlite.domain.Order;
import com.evlevio.bestpayclientlite.domain.XmlMessageField;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种服务处理线程
 */
public class PayClientService implements Runnable
{

    //任务存储
    static public List<Task> allTask = new CopyOnWriteArrayList<Task>();
    
    /**
     * Volatile so the worker loop sees a stopService call made on another thread; the loop only
     * rereads it between passes, so a task already running is finished first.
     */
    public volatile boolean isrun = false;
    
    public ApplicationVar av = null;
    
    /**
     * clientApi is static, so building a second service replaces the API object used by every
     * instance and by pending poll timers.
     */
    public PayClientService(ApplicationVar av)
    {
        this.av = av;
        this.clientApi = new PayClientApi(av);
    }
    
    Thread t = null;
    /**
     * Starts a thread only when isrun is false, so a second call while running does nothing.
     */
    public void startService()
    {
        if(isrun == false)
        {
            isrun = true;
            t = new Thread(this);
            t.start();
        }
    }
    
    /**
     * Only clears the flag; the worker thread is not interrupted and exits after its current task
     * or 100 ms sleep.
     */
    public void stopService()
    {
        if(isrun == true)
        {
            isrun = false;
        }
    }
    
    public static PayClientApi clientApi = null;
    
    /**
     * The copy-on-write list lets callers append without taking the allTask lock that the worker
     * holds.
     */
    public static void addTask(Task task)
    {
        allTask.add(task);
    }
    
    /**
     * Acts only on tasks whose status is 1004; any other status leaves the task untouched, and run
     * still removes it from the queue. Task IDs and the what codes sent back differ: for example,
     * task 1002 replies with what 1007 and task 1008 with what 1002, so handlers must switch on
     * the reply codes, not the task IDs.
     */
    public void doTask(Task task)
    {
         if(task.getTaskStatus() == 1004)
         {
             //更新任务状态
             task.setTaskStatus(1006);
             //提交任务
             Handler h = task.getActivityImpl().getH();
             // Cases 1002, 1007, 1017 and 1019 obtain their own Message instead, so this one goes
             // unused in those branches.
             Message message = h.obtainMessage();
             List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
             String result;
             switch(task.getTaskID())
             {

             case 1001:
                 // The map value must be a String, or the cast throws; the login call carries only
                 // the IMSI.
                 list.add(new BasicNameValuePair("IMSI", (String)task.getTaskParam().get("imsi")));
                 result = clientApi.normalApi("login", task.getActivityImpl(), list);
                 
                 message.what = 1001;
                 Bundle b = dexJsonResult(result);
                 message.setData(b);
                 h.sendMessage(message);
                 break;
             case 1002:
                 result = clientApi.normalApi("clientliteupdate", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message = h.obtainMessage();
                 message.what = 1007;
                 message.setData(b);
                 h.sendMessage(message);
                 break;
             // Signature check is local, with no server call: arg1 is 8 when checkSig passes, and
             // 3 with the sign_error text in the Bundle when it fails or throws; every outcome is
             // sent as what 1009.
             case 1007://校验订单签名
                 message = h.obtainMessage();
                 Order order = (Order)task.getTaskParam().get("order");
                 try
                 {
                     System.out.println("2=========================================");
                     if(!order.checkSig(task.getActivityImpl()))
                     {
                         message.arg1 = 3;
                         b = new Bundle();
                         b.putString("message", task.getActivityImpl().getString(R.string.sign_error));
                         message.setData(b);
                     }
                     else
                     {
                         message.arg1 = 8;
                     }
                 }
                 catch(Exception e)
                 {
                     message.arg1 = 3;
                     b = new Bundle();
                     b.putString("message", task.getActivityImpl().getString(R.string.sign_error));
                     message.setData(b);
                 }
                 message.what = 1009;
                 h.sendMessage(message);
                 break;
             case 1008:
                 result = clientApi.normalApi("querybalance", task.getActivityImpl(), task.getListParam());

                 message.what = 1002;
                 b = dexJsonResult(result);
                 message.setData(b);
                 h.sendMessage(message);                
                 break;
             case 1009:
                 // Only these three keys are read from the task's parameter map, each cast to
                 // String.
                 list.add(new BasicNameValuePair("PRODUCTNO", (String)task.getTaskParam().get("PRODUCTNO")));
                 list.add(new BasicNameValuePair("CARDNO", (String)task.getTaskParam().get("CARDNO")));
                 list.add(new BasicNameValuePair("LOCATION", (String)task.getTaskParam().get("LOCATION")));
                 result = clientApi.normalApi("querybalance.bestpaycard", task.getActivityImpl(), list);
                 message.what = 1003;
                 b = dexJsonResult(result);
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             case 1010:
                 result = clientApi.normalApi("bestpay.pw", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1004;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             case 1011:   
                 result = clientApi.normalApi("creditpay.nopw", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1005;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             case 1012:   
                 result = clientApi.normalApi("wapbankpay", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1006;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
                 
             case 1014:
                 // Unlike most cases, the parameters come from the shared ApplicationVar and its
                 // helper, not from the task.
                 list.add(new BasicNameValuePair("PRODUCTNO", av.getProductNo()));
                 list.add(new BasicNameValuePair("LOCATION", av.getLocation()));
                 list.add(new BasicNameValuePair("ORDERID", av.getHelper().getORDERID()));
                 message.what = 1010;
                 result = clientApi.normalApi("sendauthcode.credit", task.getActivityImpl(), list);
                 b = dexJsonResult(result);
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             case 1015:
                 // PRODUCTNO comes from the helper here, while case 1014 reads it from
                 // av.getProductNo().
                 list.add(new BasicNameValuePair("PRODUCTNO", av.getHelper().getPRODUCTNO()));
                 list.add(new BasicNameValuePair("LOCATION", av.getLocation()));
                 list.add(new BasicNameValuePair("ORDERID", av.getHelper().getORDERID()));
                 result = clientApi.normalApi("ordercredit", task.getActivityImpl(), list);
                 message.what = 1011;
                 b = dexJsonResult(result);
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             case 1016:

                 result = clientApi.normalApi("payqueryresult", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1012;
                 message.setData(b);
                 h.sendMessage(message);                 
                 break;
             case 1017:
                 result = clientApi.normalApi("bestpayrecharge", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message = h.obtainMessage();
                 message.what = 1018;
                 message.setData(b);
                 h.sendMessage(message); 
                 
                 break;
             case 1018:
                 list.add(new BasicNameValuePair("PRODUCTNO", av.getProductNo()));
                 list.add(new BasicNameValuePair("LOCATION", av.getLocation()));
                 result = clientApi.normalApi("rechargecheck.11888", task.getActivityImpl(), list);
                 b = dexJsonResult(result);
                 message.what = 1019;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             // These locals are copied so the anonymous TimerTask can use them, since it runs on
             // the timer's own thread after doTask has returned and the task has been marked 1005.
             case 1019:
                List params = task.getListParam();
                Task taskRef = task;
                Message timerMsg = h.obtainMessage();
                Handler handlerRef = h;
			    Timer timer = new Timer();
				
				// 每秒轮询一次，最多30次，直到返回码不再是未匹配
				TimerTask timerTask = new TimerTask() {
					// Counts down once per call before the request, so at most 30 requests are
					// made: if every reply carries ERRORCODE_NOMATCH, the 30th call makes count 0
					// and that last reply is sent anyway.
					int count = 30;
					@Override
					public void run() {					
						count--;
						String mresult = clientApi.normalApi("lnu", taskRef.getActivityImpl(), params);
					
						Bundle mbundle = dexJsonResult(mresult);
						// Stops at the first reply whose ERRORCODE differs from ERRORCODE_NOMATCH,
						// sending timerMsg once as what 1022 and cancelling the timer so no
						// further polls run.
						if(count == 0 || !HttpRequest.ERRORCODE_NOMATCH.equals(mbundle.getString("ERRORCODE")))
						{
							timerMsg.what = 1022;					
							timerMsg.setData(mbundle);
							handlerRef.sendMessage(timerMsg);
							timer.cancel();
						}
					}
				};				
				// First poll after 100 ms, then every 1000 ms, so 30 unmatched replies take about
				// 29.1 seconds before the final message.
				timer.schedule(timerTask, 100, 1000);
                 break;
             case 1020:
                 result = clientApi.normalApi("lnu", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1023;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
                 
            case 1021:
                result = clientApi.normalApi("sendauthcode.login", task.getActivityImpl(), task.getListParam());
                 b = dexJsonResult(result);
                 message.what = 1024;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
                 
             case 1022:
                 result = clientApi.normalApi("login.ac", task.getActivityImpl(), task.getListParam());
                 
                 b = dexJsonResult(result);
                 message.what = 1025;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
                 
             case 1023://客户端升级检查
                 result = clientApi.normalApi("clientupdate.v2", task.getActivityImpl(), task.getListParam());
                 
                 b = dexJsonResult(result);
                 message.what = 11026;
                 message.setData(b);
                 h.sendMessage(message); 
                 break;
             
             default:
                 break;
             }
             
             // Set after every case, including default and case 1019, where the polling is still
             // in progress.
             task.setTaskStatus(1005);
         }
    }
    
    @Override
    public void run()
    {
    	// Android priorities run lower-is-higher, so -8 puts the worker above the default of 0.
    	android.os.Process.setThreadPriority(-8);
        while(this.isrun == true)
        {
            // The task stays at index 0 while doTask runs and is removed only afterwards; the lock
            // is held through the network call and the sleep.
            synchronized(allTask)
            {
                if(allTask.size() > 0)
                {
                    Task tt = allTask.get(0);
                    doTask(tt);
                    allTask.remove(0);
                }
                else
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(Exception ex)
                    {
                        
                    }
                }
            }
        }

    }
    
    /**
     * 取得服务器返回JSON字串
     * @param jsonStr
     * @return
     */
    public JSONObject decJson(String jsonStr)
    {
        // Any reply that fails to parse becomes an object with ERRORCODE 090004 and a fixed
        // parse-error message, so callers still get an error code to check.
        JSONObject jsonresult = null;
        try
        {
            jsonresult=new JSONObject(jsonStr);
        }
        catch (JSONException e)
        {   
    		     jsonresult=new JSONObject();		
            try
            {
				jsonresult.put("ERRORCODE", "090004");
				jsonresult.put("ERRORMSG", "解析数据错误");
    			   
            }
            catch (JSONException e1) {
              
                e1.printStackTrace();
            }
        }
        
        return jsonresult;
    }
    
    public String getJsonString(JSONObject js,String args)
    {
    	// Returns an empty string, not null, when the object is null or the key is absent or
    	// cannot be read as a string.
    	String rs="";
    	if(js!=null){
    		 try {
				rs = js.getString(args);
			} catch (JSONException e) {
			}
    	}
    	return rs;
    }
    
    /**
     * 将返回的JSON字串按报文字段转换为Bundle
     * @param response
     * @return
     */
    public Bundle dexJsonResult(String response)
    {
        //使用JSON解析返回数据
        JSONObject jsonResultObject = decJson(response);
        // Every name from XmlMessageField.getFields gets an entry, so a field missing from the
        // reply reads as an empty string. For example, the reply {"ERRORCODE":"000000"} yields
        // "000000" under ERRORCODE and "" under every other field.
        Bundle b = new Bundle();
        String[] fields = XmlMessageField.getFields();
        System.out.println("length=="+fields.length);
        for(int i=0;i<fields.length;i++){
        	  String f=fields[i];
        	  b.putString(f, getJsonString(jsonResultObject, f));
        }
        
        return b;
    }
}
