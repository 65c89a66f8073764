/*
 * Holds one unit of client work: a task code, the ActivityImpl it belongs to, and its request
 * parameters, given either as a list of name-value pairs or as a map. The constructor chosen
 * decides which of the two parameter fields is filled; the other stays null. doTask only hands
 * this object to PayClientService.addTask. The status starts at TASK_STATUS_NOTSTART and changes
 * only through setTaskStatus.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class Task 
{
	
	/**
	 * The status codes 1004–1006 sit in the same numeric range as the task codes, but none of the
	 * task codes below uses them.
	 */
	public static final int TASK_STATUS_NOTSTART=1004;
	public static final int TASK_STATUS_DOING=1006;
	public static final int TASK_CLIENT_WAPBANKPAY=1012;
	
	public static final int TASK_CLIENT_BESTPAY_PW=1010;
	public static final int TASK_CLIENT_CREDITPAY_NOPW=1011;
	public static final int TASK_CLIENT_BESTPAYRECHARGE=1017;
	
	public static final int TASK_CLIENT_QUERYBALANCE=1008;//查询余额
	
	public static final int TASK_ACOUNT_LOGIN=1001;//登陆
	
	public static final int TASK_CLIENT_CHECKUPDATE = 1002;//升级检查
	
	public static final int TASK_CLIENT_CHECKNET = 1003;//无网络
	
	public static final int TASK_CLIENT_CHECKNET_TEST = 1019;//无网络
	
	public static final int TASK_CLIENT_LNU = 1020;
	
	public static final int TASK_SENDAUTHCODE_LOGIN = 1021; //登陆发送短信获取验证码
    
	public static final int TASK_LOGIN_TOKEN = 1024; //自动登陆	

	public static final int TASK_LOGIN_AC = 1022; //登陆验证
	
	public static final int TASK_CLIENT_UPDATE = 1023;//升级接口
	
	
	public static final int TASK_CLIENT_QUERYBALANCE_BESTPAYCARD=1009;

	public static final int TASK_STATUS_DONE=1005; 
	
	
	public static final int TASK_CLIENT_GETPOINTAMOUNT=1015;
	
	public static final int TASK_CLIENT_GETSMSCODE=1014;
	
	public static final int TASK_CLIENT_PAYQUERYRESULT=1016;
	
	public static final int TASK_ORDER_CHECK=1007;

	public static final int TASK_CLIENT_RECHARGECHECK_11888 = 1018;
	
	
	
	/**
	 * Holds one of the TASK_ codes and tells the consumer which request this object stands for.
	 */
	private int taskID;
	
	
	
	private ActivityImpl activityImpl;
	
	/**
	 * Raw List; constructors fill it with BasicNameValuePair entries, but the setter accepts any
	 * element type.
	 */
	private List listParam;
	
	/**
	 * Every new Task starts as not started whatever constructor is used.
	 */
	private int TaskStatus=TASK_STATUS_NOTSTART;
	
	private Map taskParam;
	
	

	public List getListParam() {
		return listParam;
	}

	public void setListParam(List listParam) {
		this.listParam = listParam;
	}

	/**
	 * taskParam stays null on this path, so a reader must check getListParam instead.
	 */
	public Task(int taskid,ActivityImpl activityImpl,List<BasicNameValuePair> listParam)
	{
		this.activityImpl=activityImpl;
      
        this.taskID = taskid;
        
        this.listParam= listParam;
        
        
	}
	
	/**
	 * listParam stays null on this path.
	 */
	public Task(int taskid,ActivityImpl activityImpl,Map taskparam)
	{
		this.activityImpl=activityImpl;
      
        this.taskID = taskid;
        
        this.taskParam=taskparam;
           
	}
	
	
	/**
	 * Both parameter fields stay null; use this for tasks that need only the code and the
	 * activity.
	 */
	public Task(int taskid,ActivityImpl activityImpl)
	{
		this.activityImpl=activityImpl;
      
        this.taskID = taskid;       
        
	}

	
	/**
	 * Adds this object to PayClientService with addTask and does nothing else itself; the fields
	 * should be set before this call.
	 */
	public void doTask()
	{
		PayClientService.addTask(this);
	}
	
	
	
	public int getTaskStatus() {
		return TaskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		TaskStatus = taskStatus;
	}

	public ActivityImpl getActivityImpl() {
		return activityImpl;
	}

	public void setActivityImpl(ActivityImpl activityImpl) {
		this.activityImpl = activityImpl;
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public Map getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map taskParam) {
		this.taskParam = taskParam;
	}

	
	
}
