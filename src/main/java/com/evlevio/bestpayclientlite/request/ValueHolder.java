/*
 * Serializable holder for three strings with plain getters and setters and no checks. All three
 * stay null until set.
 */
package com.evlevio.bestpayclientlite.request;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
	
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	
	public final String getFirstValue() {
		return firstValue;
	}
	
	public final void setFirstValue(String firstValue) {
		this.firstValue = firstValue;
	}
	
	public final String getSecondValue() {
		return secondValue;
	}
	
	public final void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
	
	public final String getThirdValue() {
		return thirdValue;
	}
	
	public final void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}
}
