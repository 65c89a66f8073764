package com.evlevio.bestpayclientlite.model;

import java.io.Serializable;

/**
 * Serializable holder for one app-list entry. Every field is a String stored exactly as set, with
 * no parsing, trimming or null check, so null or empty values reach callers unchanged.
 */
public class AppListRecordV2 implements Serializable {

	/**
	 * Keep this at 1L. Changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException. Adding or removing fields alone does not.
	 */
	private static final long serialVersionUID = 1L;
	private String APPID;
	private String APPPACKAGENAME;
	private String ICONURL;
	private String ICONTIME;
	private String NEWFLAG;
	private String ICONNOTE;
	private String NAME;
	private String PROVIDER;
	private String PACKAGESTATE;
	private String VERSION;
	private String VERSIONNOTE;
	private String URL;
	/**
	 * Both APK version fields are plain text and nothing here orders them. A string comparison
	 * would put "10" before "9".
	 */
	private String VALIDAPKVER;
	private String NEWESTAPKVER;
	private String APPKEYSTORE;
	private String APPNOTICE;
	private String FILESIZE;

	/**
	 * Leaves every field null until its setter runs.
	 */
	public AppListRecordV2() {}
	
	

	/**
	 * @return the ICONNOTE
	 */
	public String getIconNote() {
		return ICONNOTE;
	}



	/**
	 * @param ICONNOTE the ICONNOTE to set
	 */
	public void setIconNote(String ICONNOTE) {
		this.ICONNOTE = ICONNOTE;
	}



	/**
	 * @return the APPID
	 */
	public String getAppID() {
		return APPID;
	}



	/**
	 * @param id the APPID to set
	 */
	public void setAppID(String id) {
		APPID = id;
	}



	/**
	 * @return the APPPACKAGENAME
	 */
	public String getAppPackageName() {
		return APPPACKAGENAME;
	}



	/**
	 * @param name the APPPACKAGENAME to set
	 */
	public void setAppPackageName(String name) {
		APPPACKAGENAME = name;
	}



	/**
	 * @return the ICONURL
	 */
	public String getIconUrl() {
		return ICONURL;
	}



	/**
	 * @param iconUrl the ICONURL to set
	 */
	public void setIconUrl(String iconUrl) {
		ICONURL = iconUrl;
	}



	/**
	 * @return the ICONTIME
	 */
	public String getIconTime() {
		return ICONTIME;
	}



	/**
	 * @param iconTime the ICONTIME to set
	 */
	public void setIconTime(String iconTime) {
		ICONTIME = iconTime;
	}



	/**
	 * @return the NEWFLAG
	 */
	public String getNewFlag() {
		return NEWFLAG;
	}



	/**
	 * @param newFlag the NEWFLAG to set
	 */
	public void setNewFlag(String newFlag) {
		NEWFLAG = newFlag;
	}

	/**
	 * @param APPKEYSTORE the APPKEYSTORE to set
	 */
	public void setAppKeyStore(String APPKEYSTORE) {
		this.APPKEYSTORE = APPKEYSTORE;
	}
	
	/**
	 * @param name the Name to set
	 */
	public void setName(String name) {
		NAME = name;
	}



	/**
	 * @return the Name
	 */
	public String getName() {
		return NAME;
	}



	/**
	 * @param provider the Provider to set
	 */
	public void setProvider(String provider) {
		PROVIDER = provider;
	}



	/**
	 * @return the Provider
	 */
	public String getProvider() {
		return PROVIDER;
	}



	/**
	 * @param packageState the PackageState to set
	 */
	public void setPackageState(String packageState) {
		PACKAGESTATE = packageState;
	}



	/**
	 * @return the PackageState
	 */
	public String getPackageState() {
		return PACKAGESTATE;
	}



	/**
	 * @param version the Version to set
	 */
	public void setVersion(String version) {
		VERSION = version;
	}



	/**
	 * @return the Version
	 */
	public String getVersion() {
		return VERSION;
	}



	/**
	 * @param versionNote the VersionNote to set
	 */
	public void setVersionNote(String versionNote) {
		VERSIONNOTE = versionNote;
	}



	/**
	 * @return the VersionNote
	 */
	public String getVersionNote() {
		return VERSIONNOTE;
	}



	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		URL = url;
	}



	/**
	 * @return the url
	 */
	public String getUrl() {
		return URL;
	}



	/**
	 * @param validapkver the validapkver to set
	 */
	public void setValidapkver(String validapkver) {
		VALIDAPKVER = validapkver;
	}



	/**
	 * @return the validapkver
	 */
	public String getValidapkver() {
		return VALIDAPKVER;
	}



	/**
	 * @param newestapkver the newestapkver to set
	 */
	public void setNewestapkver(String newestapkver) {
		NEWESTAPKVER = newestapkver;
	}



	/**
	 * @return the newestapkver
	 */
	public String getNewestapkver() {
		return NEWESTAPKVER;
	}

	/**
	 * @return the APPKEYSTORE
	 */
	public String getAPPKEYSTORE() {
		return APPKEYSTORE;
	}

	/**
	 * The size is text, so callers must parse it and handle null or non-numeric values themselves.
	 */
	public String getFileSize() {
		return FILESIZE;
	}

	public void setFileSize(String fileSize) {
		FILESIZE = fileSize;
	}

	public String getAppNotice() {
		return APPNOTICE;
	}

	public void setAppNotice(String appNotice) {
		APPNOTICE = appNotice;
	}

	
}
