/*
 * Downloads the head-icon archive to a temporary zip named after RoomHelper.headIconDir, unpacks
 * it with MediaFileUtils.unzipFolder and returns TRUE. On any IOException it logs and returns
 * FALSE instead. The zip is removed in finally in both cases, and doInBackground does not read the
 * values passed to execute.
 */
package com.fenberix.sdk.actual.util.communication.http;

import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.MediaFileUtils;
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
 * 下载全部头像的压缩包并解压到RoomHelper.headIconDir
 */
public class HeadIconLoadTask extends AsyncTask<String, Void, Boolean> {

	/** 头像压缩包地址 **/
	public static final String HEAD_ICON_URL = "http://files.example:6610/headicon.zip";

	@Override
	protected Boolean doInBackground(String... params) {
		File zip = new File(RoomHelper.headIconDir + ".zip");
		InputStream in = null;
		OutputStream out = null;
		try {
			// Creates the folder for the zip so that FileOutputStream can open it.
			zip.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(HEAD_ICON_URL).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			in = connection.getInputStream();
			out = new FileOutputStream(zip);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// The output is closed before unzipping so the whole archive is on disk; closing it
			// again in finally has no further effect.
			StreamUtil.close(out);
			MediaFileUtils.unzipFolder(zip.getAbsolutePath());
			return Boolean.TRUE;
		} catch (IOException e) {
			SdkLog.error("HeadIconLoadTask", "头像下载失败 " + e);
			return Boolean.FALSE;
		} finally {
			StreamUtil.close(in);
			StreamUtil.close(out);
			// Runs after the return value is chosen, so the archive is deleted on success and on
			// failure alike.
			zip.delete();
		}
	}
}
