/*
 * Holds the account and session values a login returns, such as status strings, contact details,
 * key material and the last login. Every field is a string that starts as null until its setter
 * runs. Only the real-name status can be read back through this class.
 */
package com.evlevio.bestpayclientlite.login;

public final class AccountState {

	private String realNameStatus;

	private String userStatus;

	private String tips;

	private String mobile;

	private String productNo;

	private String identity;

	private String location;

	private String sessionKey;

	private String kid;

	private String publicKey;

	private String keyMod;

	private String lastLogin;

	public final String getRealNameStatus() {
		return realNameStatus;
	}

	public final void setRealNameStatus(String realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public final void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public final void setTips(String tips) {
		this.tips = tips;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public final void setIdentity(String identity) {
		this.identity = identity;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final void setKid(String kid) {
		this.kid = kid;
	}

	public final void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public final void setKeyMod(String keyMod) {
		this.keyMod = keyMod;
	}

	public final void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}
}
