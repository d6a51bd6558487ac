/*
 * Single process-wide entry point that turns record and playback requests into messages for one
 * VoiceRecorder and one VoicePlayer, each with its own looper thread. MediaRecorder and
 * MediaPlayer work therefore happens off the calling thread, in request order. release tears both
 * down and drops the singleton, so the next getInstance creates new threads.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.content.Context;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.VoidCallback;
import com.fenberix.sdk.actual.logic.model.CallbackEntry;
import com.fenberix.sdk.actual.util.FileUtils;

/**
 * 语音服务
 * 
 */
public class VoiceManager {
	
	private static byte[] lock = new byte[0];
	private static volatile VoiceManager instance;
	private VoiceRecorder recorder;
	private VoicePlayer player;
	
	private VoiceManager(Context context) {
		initServices(context);
	}
	
	/**
	 * Uses double-checked locking on the volatile field. Only the Context from the call that
	 * creates the instance is kept; later Context arguments are ignored.
	 */
	public static VoiceManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new VoiceManager(context);
				}
			}
		}
		return instance;
	}
	
	private void initServices(Context context) {
		//初始化录音和播放工具
		recorder = new VoiceRecorder(context);
		player = new VoicePlayer(context);
	}
	
	/**
	 * 直接停止当前播放的音频
	 */
	public void stopPlay() {
		player.getHandler().sendEmptyMessage(PlayHandler.STOP_PLAY);
	}
	
	public void stopRecord(VoiceRecordCallback callback) {
		Message msg = recorder.getHandler().obtainMessage(RecordHandler.STOP_RECORD);
		msg.obj = callback;
		msg.sendToTarget();
	}
	
	public void startRecord(VoiceRecordCallback callback, int type) {
		// The type is stored in FileUtils.uploadChatType and also carried in arg1. RecordHandler uses
		// arg1 to choose the output folder.
		FileUtils.uploadChatType = type;
		Message msg = recorder.getHandler().obtainMessage(RecordHandler.READY_RECORD);
		msg.arg1 = type;
		msg.obj = callback;
		msg.sendToTarget();
	}
	
	/**
	 * VoicePlayer opens cloudUrl as a local file path.
	 */
	public void play(String cloudUrl, VoidCallback callback) {
		CallbackEntry entry = new CallbackEntry(cloudUrl, callback);
		Message msg = player.getHandler().obtainMessage(PlayHandler.READY_PLAY);
		msg.obj = entry;
		msg.sendToTarget();
	}

	/**
	 * After release the old handlers belong to quit loopers and their messages are not handled.
	 * Callers holding the old instance must obtain a new one through getInstance.
	 */
	public void release() {
		RoomHelper.receiveBlocked = false;
		if (null != recorder) {
			recorder.release();
		}
		if (null != player) {
			player.release();
		}
		instance = null;
	}
}
