/*
 * Holds the success payload of a card-list query: product number, user status and the list of
 * CardBinding entries. Only the user status and the bindings can be read back.
 */
package com.evlevio.bestpayclientlite.login;

import java.util.List;

public final class CardQueryResult {

	private String productNo;

	private String userStatus;

	private List bindings;

	public final String getUserStatus() {
		return userStatus;
	}

	public final void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public final void setBindings(List bindings) {
		this.bindings = bindings;
	}

	public final List getBindings() {
		return bindings;
	}

	public final void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

}
