/*
 * Downloads one URL to a local file on its own thread and reports once through RoomResultListener:
 * 1 for success or -1 for any IOException, together with the key, path and position given to the
 * constructor. The optional setters must be called before start. The progress listener gets a
 * percentage after each chunk, and image downloads delete the partial file on failure. Both
 * listeners are called on this background thread, not the main thread.
 */
package com.fenberix.sdk.actual.util.communication.http;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.waya.update.UpdateDownListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在新线程里把url下载到本地文件，结束后调用 listener.onRoomResult(1成功/-1失败, key, 本地路径, position)
 */
public class FileDownloader extends Thread {

	private final String key;
	private final String url;
	private final String localPath;
	private final RoomResultListener listener;
	private final int position;
	/** 图片文件：失败时不留下不完整的文件 **/
	private boolean imageFile;
	/** 每读一块报告已下载的百分比（可为空） **/
	private UpdateDownListener progressListener;

	public FileDownloader(String key, String url, String localPath, RoomResultListener listener, int position) {
		this.key = key;
		this.url = url;
		this.localPath = localPath;
		this.listener = listener;
		this.position = position;
	}

	public void setImageFile(boolean imageFile) {
		this.imageFile = imageFile;
	}

	public void setProgressListener(UpdateDownListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void run() {
		// Starts as success; only the catch block changes it to -1.
		int result = 1;
		File file = new File(localPath);
		InputStream in = null;
		OutputStream out = null;
		try {
			// Creates any missing parent folders. If they still cannot be made, FileOutputStream
			// throws and the download counts as failed.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			// Any final status other than 200 is treated as a failure before anything is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			// This is -1 when the server sends no Content-Length, and progress then stays at 0.
			long total = connection.getContentLength();
			long done = 0;
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				if (progressListener != null) {
					// Example: 2048 of 8192 bytes reports 25. The long arithmetic keeps done*100
					// from overflowing an int on large files.
					progressListener.onDownProgress(total > 0 ? (int) (done * 100 / total) : 0);
				}
			}
		} catch (IOException e) {
			SdkLog.error("FileDownloader", "下载失败 " + url + " " + e);
			result = -1;
		} finally {
			// Both streams are closed before the delete and the callback, so the file is complete
			// or removable by the time the listener runs.
			StreamUtil.close(in);
			StreamUtil.close(out);
		}
		// After a failure a non-image download keeps its partial file at localPath.
		if (result != 1 && imageFile) {
			file.delete();
		}
		listener.onRoomResult(result, key, localPath, position);
	}
}
