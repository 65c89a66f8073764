package com.evlevio.bestpayclientlite.pay;

/**
 * 插件信息：包名、签名摘要、名称
 */
public final class PluginInfo {
	private String packageName;
	private String signature;
	private String name;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
