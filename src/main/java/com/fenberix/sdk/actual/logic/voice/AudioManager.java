/*
 * Lazily created singleton that owns a recorder, a voice player, a music player and a codec
 * service, and is the manager that RoomHelper.resetRoomState releases. Recorded audio enters
 * through startRecord and encodeAudio, which post messages to the recorder's looper and to the
 * codec handler. Decoded audio leaves through playPcm for voice and playMusicPcm for music. init
 * must be called before getInstance is non-null, and again after release. AudioRouter mode 0 sends
 * its recorded chunks here.
 */
package com.fenberix.sdk.actual.logic.voice;

import android.os.Bundle;
import android.os.Message;

import com.fenberix.sdk.actual.logic.codec.CodecService;
import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.util.SdkLog;

public class AudioManager {

	private static AudioManager instance;
	
	private static byte[] lock = new byte[0];
	
	private AudioRecordService recorder;
	
	private AudioPlaybackService player;
	
	private MusicPlaybackService musicPlayer;
	
	private CodecService codec;
	
	public AudioManager() {
		recorder = new AudioRecordService();
		player = new AudioPlaybackService();
		musicPlayer = new MusicPlaybackService();
		codec = new CodecService();
	}

	public static AudioManager getInstance() {
		return instance;
	}
	
	/**
	 * Double-checked creation on the lock object; repeated calls keep the existing instance.
	 */
	public static void init() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AudioManager();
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
		// Null or empty chunks are dropped here; AudioPlaybackService writes non-negative sequence
		// numbers without its own null check.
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
		SdkLog.verbose("AudioManager", "startRecord");
		// Posts message 1 with the callback as obj, so recording runs on the recorder's own looper
		// thread, not the caller's.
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
		Message msg = codec.getHandler().obtainMessage(1);
		msg.obj = callback;
		msg.setData(bundle);
		msg.sendToTarget();
	}
	
	/**
	 * 播放音乐
	 * @param seq
	 * @param data
	 */
	public void playMusicPcm(int seq, byte[] data) {
		if (data != null && data.length > 0) {
			
			musicPlayer.play(seq, data);
		}
	}
	
	/**
	 * 将对应序号的AAC片段交给编解码服务解码
	 * @param seq
	 * @param aac
	 * @param callback 
	 */
	public void decodeAac(int seq, byte[] aac,DataCallback callback) {
		// Null chunks are skipped; other chunks are queued in the codec with their sequence number
		// and callback.
		if(aac != null) {
			SdkLog.verbose("AudioManager", "decodeAAC to pcm");
			codec.pushAac(seq, aac,callback);
		}
	}
	
	/**
	 * 停止录制音频
	 */
	public void stopRecord() {
		SdkLog.verbose("AudioManager", "停止录制");
		recorder.stop();
	}
	
	/**
	 * Only empties the codec queue; the recorder, players and singleton stay alive.
	 */
	public void releaseCodec() {
		if(codec != null) {
			codec.clearQueue();
		}
	}
	
	public void release() {
		SdkLog.debug("AudioManager", "退出语音子房间,关闭语音播放资源");
		// The singleton is cleared before the services are freed.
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
