/*
 * Holds the parsed reply of the version check. UpdateManager fills it from tags 2 to 5 and
 * compares version with the installed versionCode; a field whose tag is absent keeps 0 or null.
 */
package com.fenberix.waya.update;

/**
 * 服务器返回的新版本信息：版本号（如123即1.2.3）、是否强制升级（1强制）、更新内容、安装包地址。
 */
public class UpdateDown {

	private int version;
	private int forceUpdate;
	private String content;
	private String url;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(int forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
