package com.fenberix.waya.update;

import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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

	/**
	 * 把安装包下载到path（在调用者的线程里），每读一块把进度报给listener；成功时返回true
	 */
	public boolean download(String path, UpdateDownListener listener) {
		InputStream in = null;
		OutputStream out = null;
		try {
			new File(path).getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			long total = connection.getContentLength();
			in = connection.getInputStream();
			out = new FileOutputStream(path);
			byte[] buffer = new byte[4096];
			long done = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				listener.onDownProgress(total > 0 ? (int) (done * 100 / total) : 0);
			}
			return true;
		} catch (IOException e) {
			SdkLog.error("UpdateDown", "下载新版本失败 " + url + " " + e);
			return false;
		} finally {
			StreamUtil.close(in);
			StreamUtil.close(out);
		}
	}
}
