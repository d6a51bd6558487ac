/*
 * Streams an HTTP resource and passes each chunk it receives to one of two audio sessions held in
 * static fields of AudioRoomListener. A positive start offset resumes the download with a Range
 * header. Reading stops at end of stream, on an exception, or when another thread sets aborted. On
 * an exception it waits one second, asks the current VoiceRoomManager to rejoin, and logs whether
 * the failure came before or after any data arrived.
 */
package com.fenberix.http;

import android.os.SystemClock;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {

	

	/**
	 * Written by other threads and checked between reads and between 512-byte slices; it is reset
	 * to false once the stream opens, so only requests made after that point stop the loop.
	 */
	public static volatile boolean aborted = false;

	
	public static void download(String urlStr ,int posistion, boolean isAuidence) {

		SdkLog.info("HttpUtil","start http:" + urlStr);
		HttpClient client = null;
		int receiveCount = posistion;
		byte[] temp = null;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000); 
			HttpConnectionParams.setSoTimeout(params, 8000); 
			client = new DefaultHttpClient(params);
			HttpGet get = new HttpGet(urlStr);
			if(posistion > 0) {
				get.addHeader("Range", "bytes="+posistion+"-");
			}
			HttpResponse response = client.execute(get);
			HttpEntity en = response.getEntity();
			temp = new byte[10 * 1000];
			InputStream in = en.getContent();
			aborted = false;

				int size = 0;
				while ((size = in.read(temp)) != -1) {
					if(aborted) break;
					SdkLog.info("HttpUtil","receive dateSize:" + size);
					receiveCount += size;
					if(isAuidence) {
						if(AudioRoomListener.captureDevice != null) AudioRoomListener.captureDevice.play(ByteArrays.copyRange(temp, 0, size));
					} else {
						if(AudioRoomListener.backupVoiceSession != null) {
							// Larger chunks are sliced into pieces of at most 512 bytes; for 1300
							// bytes it plays 0-512, then 512-1024, then 1024-1300, and the slicing
							// also stops early when aborted is set.
							if(size > 512) {
							        int pos = 0; 
							        int nextPos = 0; 
									nextPos = Math.min(pos+ 512, size);
									while(pos < size && !aborted ) {
										AudioRoomListener.backupVoiceSession.play(ByteArrays.copyRange(temp, pos, nextPos));
									        pos = nextPos; 
									        nextPos = Math.min(nextPos + 512, size); 
									}
							} else {
								AudioRoomListener.backupVoiceSession.play(ByteArrays.copyRange(temp, 0, size));
							}
						}
					}
				}
				SdkLog.info("HttpUtil","end http:" + urlStr);
			
		} catch (Exception e) {
			
			SdkLog.debug("HttpUtil","http failure,exception:" + e.getMessage());

			SystemClock.sleep(1000);
			if(VoiceRoomManager.currentInstance() != null ) {
				VoiceRoomManager.currentInstance().autoJoinRoom();
			}
			// receiveCount starts at the offset, so an unchanged count means no byte arrived and
			// the connection-timeout message is logged; otherwise the read-timeout message is
			// logged.
			if(receiveCount == posistion) SdkLog.debug("HttpUtil","连接超时");
			else SdkLog.debug("HttpUtil","读取数据超时");

		} finally {
			if (client != null) client.getConnectionManager().shutdown();
		}
	}
}
