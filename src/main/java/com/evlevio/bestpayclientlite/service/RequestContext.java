/*
 * Holds a request's type, the ActivityImpl that issued it, and a params list or an extras map
 * depending on the constructor used, plus an int code that can be changed after construction.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;

import java.util.List;
import java.util.Map;

public final class RequestContext {

	private List params;
	/**
	 * Stays 1004 until setCode replaces it.
	 */
	private int code = 1004;
	private int type;
	private ActivityImpl activity;
	private Map extras;
	
	/**
	 * With this constructor both params and extras stay null. Each of the other constructors sets
	 * only one of them.
	 */
	public RequestContext(int type,ActivityImpl activity){
		this.activity = activity;
		this.type = type;
	}
	
	public RequestContext(int type,ActivityImpl activity,List params){
		this.activity = activity;
		this.type = type;
		this.params = params;
	}
	
	public RequestContext(int type,ActivityImpl activity,Map extras){
		this.activity = activity;
		this.type = type;
		this.extras = extras;
	}
	
	public List getParams(){
		return params;
	}
	public void setCode(int code){
		this.code = code;
	}
	public int getCode(){
		return code;
	}
	public ActivityImpl getActivity(){
		return activity;
	}
	public int getType(){
		return type;
	}
	public Map getExtras(){
		return extras;
	}
}
