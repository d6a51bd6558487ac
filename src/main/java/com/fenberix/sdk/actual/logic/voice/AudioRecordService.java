/*
 * Captures 8 kHz mono 16-bit PCM from the microphone on a dedicated looper thread and streams it
 * to an AudioCallback. The AudioProcessor bound to that thread receives the start message.
 * recordLoop then blocks the thread with reads until stop clears the volatile recording flag from
 * another thread. Each chunk is also copied to DiscussGroupActivity's handler when that screen
 * exists. The first instance constructed is kept in the static instance field.
 */
package com.fenberix.sdk.actual.logic.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.util.Log;

import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.DiscussGroupActivity;

public class AudioRecordService {
	
	public static AudioRecordService instance = null;
	
	private int audioSource = MediaRecorder.AudioSource.MIC;
	
	private int sampleRate = 8000;
	
	private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	
	public AudioRecord audioRecord;
	
	private int bufferSize;
	
	private byte[] buffer;
	
	private volatile boolean recording;
	
	private AudioCallback callback;
	
	private LooperThread audioBuffer;
	
	private AudioProcessor processor;
	
	public AudioRecordService() {
		audioBuffer = new LooperThread();
		processor = new AudioProcessor(this, audioBuffer.getLooper());
		if (instance == null) {
			instance = this;
		}
	}
	
	/**
	 * 录音
	 * 
	 * @param callback
	 */
	final void recordLoop(AudioCallback callback) {
		// Does nothing unless createRecord has built audioRecord. The loop runs until stop or
		// destroy clears recording, and any exception ends it with a log line.
		try {
			if(audioRecord != null ) {
				recording = true;
				this.callback = callback;
				audioRecord.startRecording();
				while (recording) {
					if (buffer != null && audioRecord != null) {
						SdkLog.verbose("AudioRecordService", "开始record");
						int actualSize = audioRecord.read(buffer, 0, bufferSize);
						if (DiscussGroupActivity.instance != null) {
							// The buffer is reused by the next read, so the message gets a clone.
							// arg1 is the raw read result and is sent before the error check, so
							// it may be a negative error code.
							Message msg = DiscussGroupActivity.instance.roomHandler.obtainMessage(83);
							msg.arg1 = actualSize;
							msg.obj = buffer.clone();
							msg.sendToTarget();
						}
						if (actualSize == AudioRecord.ERROR_INVALID_OPERATION || 
							actualSize == AudioRecord.ERROR_BAD_VALUE) {
							continue;
						}
						
						// Trims to the bytes actually read, so a 640-byte buffer with 320 bytes
						// read yields 320 bytes.
						byte[] out = ByteUtil.copyRange(buffer, 0, actualSize);
						if (out != null && out.length > 0) {
							callback.onData(out);
						}
					}
				}
			}
		} catch (Exception e) {
			if (e != null) {
				SdkLog.debug("AudioRecordService", e.getMessage());
			}
		}
	}
	
	final void createRecord() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		// The buffer equals the minimum size, so each read asks for at most that many bytes.
		bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		buffer = null;
		buffer = new byte[bufferSize];
		audioRecord = new AudioRecord(audioSource, 
									  sampleRate,
									  channelConfig, 
									  audioFormat, 
									  bufferSize);
	}
	
	public AudioProcessor getProcessor() {
		return processor;
	}
	
	public void stop() {
		Log.d("AudioRecordService", "停止录制");
		try {
			// Cleared first so the recording loop exits after its current read; an
			// IllegalStateException from stop is ignored.
			recording = false;
			if (audioRecord != null) {
				try {
					audioRecord.stop();
				} catch (IllegalStateException e) {
				}
				audioRecord.release();
				audioRecord=null;
			}
			// Notifies the callback remembered by recordLoop; destroy does not.
			if(callback != null) {
				callback.onStop();
			}
		} catch (Exception e) {
		}
	}
	
	public void destroy() {
		if (audioBuffer != null) {
			audioBuffer.quit();
		}
		recording = false;
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
	}
}
