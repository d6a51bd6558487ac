/*
 * Records microphone audio to AMR files and can replay the latest one, all on its own looper
 * thread fed by RecordHandler. A recording cycle runs initRecorder, then startRecord, then
 * stopRecord. initRecorder chooses a folder under RoomHelper.sdkDir by type and a random file
 * name, and startRecord stamps the start time. stopRecord measures the duration, deletes clips
 * shorter than one second and passes the file bytes to the callback. If the three-minute limit is
 * reached first, onInfo fires onRecordComplete, and a stopRecord message is still needed to
 * collect the data.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.UUID;

/**
 * 录音工具
 * 
 */
public class VoiceRecorder implements MediaRecorder.OnInfoListener {
	
	private LooperThread session;
	private RecordHandler handler;
	private Context context;
	private MediaRecorder recorder;
	private MediaPlayer player;
	private File tempDir;
	private File outputFile;
	/**
	 * Replaced on each recording by a 32-character upper-case string: a random UUID with its 4
	 * dashes removed. stopRecord reports this name to its callback.
	 */
	private String fileName = "recaudio";
	/**
	 * True only from a successful start in startRecord until stopRecord stops the recorder. It
	 * prevents starting twice and stopping a recorder that never started.
	 */
	private boolean recording;
	/**
	 * Both times are epoch milliseconds, and their difference is the reported duration.
	 */
	private long startTime;
	private long stopTime;
	/**
	 * RecordHandler sets this before each recording. It is cleared by stopRecord or when onInfo
	 * reports the limit.
	 */
	VoiceRecordCallback callback;
	
	public VoiceRecorder(Context context) {
		this.context = context;
		session = new LooperThread();
		handler = new RecordHandler(this, session.getLooper());
	}
	
	void initRecorder(int type) {
		SdkLog.verbose("VoiceService", "\u521d\u59cb\u5316\u5f55\u97f3");
		outputFile = null;
		try {
			
			// Types 0 and 2 each have their own folder. Every other value, 1 included, uses the
			// email folder.
			if (type == 0) {
				tempDir = new File(RoomHelper.sdkDir + "/data/voice_chat_temp");
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}
			} else if (type == 2) {
				tempDir = new File(RoomHelper.sdkDir + "/data/voice_imchat_message");
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}
			} else {
				tempDir = new File(RoomHelper.sdkDir + "/data/voice_email_message");
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}
			}
			// A recorder from an earlier cycle is released and replaced, so each recording starts
			// from a new MediaRecorder.
			if (null == recorder) {
				recorder = new MediaRecorder();
			} else {
				recorder.reset();
				recorder.release();
				recorder = null;
				recorder = new MediaRecorder();
			}
			recording = false;
			recorder.reset();
			// MediaRecorder needs source, format and encoder set in this order, before
			// setOutputFile and prepare.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			// 180000 ms limits a clip to three minutes. Reaching that limit triggers onInfo.
			recorder.setMaxDuration(180000);
			recorder.setOnInfoListener(this);
			fileName = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim();
			outputFile = FileUtils.createTempFile(fileName, ".amr", tempDir);
			recorder.setOutputFile(outputFile.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void stopRecord(VoiceRecordCallback callback) {
		SdkLog.verbose("VoiceService", "\u505c\u6b62\u5f55\u97f3");
		try {
			if (recording && null != recorder) {
				try {
					recorder.stop();
					stopTime = new Date().getTime();
				} catch (RuntimeException e) {
					// No valid data was written; treat it as too short.
					e.printStackTrace();
					// Setting stopTime to startTime gives a duration of 0, which the one-second
					// check below treats as too short.
					stopTime = startTime;
				}
				recorder.reset();
				recorder.release();
				recorder = null;
				recording = false;
			}
			// For example, a start at 10000 ms and a stop at 10800 ms give 800, which is under
			// 1000, so the file is deleted and audio stays null. The callback is still called with
			// 800 and the file name.
			long duration = stopTime - startTime;
			byte[] audio = null;
			// 录音不足1秒时丢弃
			if (duration < 1000L) {
				deleteOutputFile();
			} else {
				audio = readRecordedBytes();
			}
			if (null != callback) {
				callback.onRecordData(audio, duration, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stored field is cleared in every case. The callback passed in as a parameter is
			// the one notified.
			this.callback = null;
		}
	}
	
	private void notifyRecordComplete(VoiceRecordCallback callback) {
		SdkLog.verbose("VoiceService", "\u5f55\u97f3\u5b8c\u6210");
		try {
			if (null != callback) {
				callback.onRecordComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startRecord() {
		SdkLog.verbose("VoiceService", "\u5f00\u59cb\u5f55\u97f3");
		try {
			// prepare depends on the configuration made by initRecorder. recording becomes true
			// only after start succeeds, so a failed prepare or start leaves it false.
			if (null != recorder && !recording) {
				recorder.prepare();
				recorder.start();
				startTime = new Date().getTime();
				recording = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void startPlay() {
		SdkLog.verbose("VoiceService", "\u5f00\u59cb\u64ad\u653e\u5f55\u97f3");
		// Replays the file created by the latest initRecorder. Nothing happens before the first
		// recording.
		if (null == outputFile) {
			return;
		}
		try {
			if (null == player) {
				player = new MediaPlayer();
			}
			// A clip that is already playing is stopped and reset before the new data source is
			// set.
			if (player.isPlaying()) {
				player.stop();
				player.reset();
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(outputFile.getAbsolutePath());
			player.prepare();
			player.start();
			player.setOnCompletionListener(new RecordCompletionListener(this));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void stopPlay() {
		SdkLog.verbose("VoiceService", "\u505c\u6b62\u64ad\u653e\u5f55\u97f3");
		if (null != player && player.isPlaying()) {
			player.stop();
			player.reset();
		}
	}

	private void deleteOutputFile() {
		if (null != outputFile && outputFile.exists()) {
			outputFile.delete();
		}
	}

	public RecordHandler getHandler() {
		return handler;
	}

	/**
	 * Reads the whole output file into memory in 512-byte chunks. Returns null when there is no
	 * file or reading fails.
	 */
	public byte[] readRecordedBytes() {
		if (null == outputFile) {
			return null;
		}
		InputStream is = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			is = new FileInputStream(outputFile);
			byte[] b = new byte[512];// 创建存储空间
			int len;
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			return bos.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.close(is);
		}
		return null;
	}

	/**
	 * Releases the recorder and the preview player and quits the looper, after which RecordHandler
	 * messages are no longer processed.
	 */
	public void release() {
		if (null != recorder) {
			recorder.release();
			recorder = null;
		}
		if (null != player) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		if (null != session) {
			session.quit();
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		SdkLog.verbose("VoiceService", "what:" + what + " extra:" + extra);
		// 800：已到达最大录音时长
		if (what == 800) {
			notifyRecordComplete(callback);
			callback = null;
		}
	}
}
