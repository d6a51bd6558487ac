/*
 * Lazily created singleton that POSTs one TLV request body to the business server and returns the
 * raw reply bytes. post blocks on network I/O and throws IOException for connection errors and
 * non-200 replies, so it must run off the main thread. request wraps post with TlvReader.parse.
 * uploadVoice builds its body at once and queues it on HttpRequestManager as a RequestTask, whose
 * result goes to the given listener.
 */
package com.fenberix.sdk.actual.util.communication.http;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.HttpRequestManager;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.TlvReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 业务服务器的HTTP接口：每个请求把TLV包体POST到SERVER_URL，回应也是TLV包体
 */
public class HttpProtocolManager {

	/** 业务服务器地址 **/
	public static final String SERVER_URL = "http://api.example:8900/fenberix";

	private static HttpProtocolManager instance;

	private HttpProtocolManager() {
	}

	public static synchronized HttpProtocolManager getInstance() {
		if (instance == null) {
			instance = new HttpProtocolManager();
		}
		return instance;
	}

	/**
	 * Clears only the static reference; the next getInstance call creates a new manager.
	 */
	public synchronized void releaseInstance() {
		instance = null;
	}

	/** POST请求包体，返回回应包体 **/
	public byte[] post(byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER_URL).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(15000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		OutputStream out = connection.getOutputStream();
		// The whole body is written and the stream closed before the status is read, so the server
		// sees the complete request.
		out.write(body);
		StreamUtil.close(out);
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			// Disconnects before throwing so that a failed exchange does not keep the connection.
			connection.disconnect();
			throw new IOException("HTTP " + code);
		}
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// Reads to end of stream and buffers the whole reply in memory before returning it.
			while ((count = in.read(buffer)) != -1) {
				reply.write(buffer, 0, count);
			}
			return reply.toByteArray();
		} finally {
			StreamUtil.close(in);
			connection.disconnect();
		}
	}

	/** 同步请求（只在后台线程调用）：POST组好的TLV包体，返回解析后的回应 **/
	public TlvReader request(byte[] body) throws IOException {
		TlvReader reader = new TlvReader();
		reader.parse(post(body));
		return reader;
	}

	/** 上传音视频文件数据(0x100201)，回应0x100202带av_ticket **/
	public void uploadVoice(byte[] fileData, ResponseListener listener) {
		// Tag 200 holds the command 1049089 (0x100201), 201 the group name, 1 the member ID, 2 the
		// file bytes and 3 the signature. The session values are read now, so later session
		// changes do not alter this request.
		byte[] body = PacketBuilder.create().appendInt(200, 1049089)
				.appendString(201, RoomSession.getInstance().getGroupName())
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
				.appendBytes(2, fileData)
				.appendString(3, RoomSession.getInstance().getSignature()).build();
		HttpRequestManager.getInstance().post(new RequestTask(listener, 1049089, body));
	}
}
