/*
 * Lazily created singleton that owns one recorder, one voice player, one music player and one
 * codec service, and hands work to them. startRecord and encodeAudio post Android messages to the
 * recorder's looper thread and the codec's handler instead of doing the work on the caller's
 * thread. init must run before getInstance returns anything. release nulls the singleton and frees
 * all four services. AudioRouter in mode 1 sends its recorded chunks here.
 */
package com.fenberix.sdk.actual.logic.voice;

import android.os.Bundle;
import android.os.Message;

import com.fenberix.sdk.actual.logic.codec.CodecService;
import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.util.SdkLog;

public class AudioExtManager {

	private static AudioExtManager instance;
	private static byte[] lock = new byte[0];
	private AudioRecordService recorder;
	private AudioPlaybackService player;
	private MusicPlaybackService musicPlayer;
	private CodecService codec;
	public AudioExtManager() {
		recorder = new AudioRecordService();
		player = new AudioPlaybackService();
		musicPlayer = new MusicPlaybackService();
		codec = new CodecService();
	}

	public static AudioExtManager getInstance() {
		return instance;
	}
	
	/**
	 * Double-checked creation on the lock; later calls do nothing until release has cleared the
	 * instance.
	 */
	public static void init() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AudioExtManager();
				}
			}
		}
	}
	
	/**
	 * 使用默认音频流的采样频率边写边播放
	 * 
	 * @param seq
	 * @param data
	 */
	public void playPcm(int seq, byte[] data) {
		if (data != null && data.length > 0) {
			player.play(seq, data);
		}
	}
	/**
	 * 将对应序号的数据交给编解码服务处理
	 * @param seq
	 * @param aac
	 * @param callback 
	 */
	public void encodeAac(int seq, byte[] aac,DataCallback callback) {
		if(aac != null) {
			codec.decodeAmr(seq, aac,callback);
		}
	}
	
	/**
	 * 开始录制声音
	 * @param callback 录音数据回调
	 */
	public void startRecord(AudioCallback callback) {
		SdkLog.verbose("AudioExtManager", "startRecord");
		// Message 1 carries the callback as obj, and the recorder's processor handles it on the
		// recorder's looper thread.
		Message msg = recorder.getProcessor().obtainMessage(1);
		msg.obj = callback;
		msg.sendToTarget();
	}
	
	
	/**
	 * 将录音数据交给编解码线程处理
	 * @param data
	 * @param callback
	 */
	public void encodeAudio(byte[] data,DataCallback callback) {
		Bundle bundle = new Bundle();
		bundle.putByteArray("audio", data);
		// The PCM travels in the bundle under key "audio" and the callback in obj, sent as message
		// 1 to the codec handler.
		Message msg = codec.getHandler().obtainMessage(1);
		msg.obj = callback;
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	
	/**
	 * 停止录制音频
	 */
	public void stopRecord() {
		SdkLog.verbose("AudioExtManager", "停止录制");
		recorder.stop();
	}
	
	public void release() {
		SdkLog.debug("AudioExtManager", "退出语音子房间,关闭语音播放资源");
		// Cleared first, so getInstance returns null from here on even while the services are
		// still being freed.
		instance=null;
		if (musicPlayer != null) {
			musicPlayer.release();
		}
		
		if (recorder != null) {
			recorder.destroy();
		}
		if (player != null) {
			player.release();
		}
		
		if (codec != null) {
			codec.release();
		}
	}
}
