/*
 * Holds one queued request: a type code, its activity, and either a parameter list or an extras
 * map, depending on the constructor used; the other stays null.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;

import java.util.List;
import java.util.Map;

public final class ServiceRequest {
	private int type;
	/**
	 * Defaults to 1004 until setCode changes it; it is the only field with a setter.
	 */
	private int code = 1004;
	private ActivityImpl activity;
	private Map extras;
	private List params;
	
	public ServiceRequest(int type, ActivityImpl context, List params) {
		this.activity = context;
		this.type = type;
		this.params = params;
	}

	public ServiceRequest(int type, ActivityImpl context,Map extras) {
		this.activity = context;
		this.type = type;
		this.extras = extras;
	}

	
	public ServiceRequest(int type, ActivityImpl activity)
	{
		this.activity = activity;
		this.type = type;
	}
	
	public List getParams()
	{
		return params;
	}
	
	public void setCode(int code)
	{
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public ActivityImpl getActivity() {
		return activity;
	}

	public int getType() {
		return type;
	}
	
	public Map getExtras() {
		return extras;
	}
}
