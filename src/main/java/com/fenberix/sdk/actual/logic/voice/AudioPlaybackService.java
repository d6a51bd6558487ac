/*
 * Plays 8 kHz mono 16-bit PCM voice through a streaming AudioTrack that is created and started in
 * the constructor, so play only has to write bytes into it. Whether a chunk is written depends on
 * its sequence number, on RoomHelper's static flags and on BaseActivity.inBackground, all checked
 * on every call.
 */
package com.fenberix.sdk.actual.logic.voice;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.BaseActivity;

public class AudioPlaybackService {
	
	/**
	 * 默认采样频率
	 */
	private final int sampleRate = 8000;
	
	private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	
	private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	
	private int minBufferSize;
	
	private AudioTrack audioTrack;
	
	public AudioPlaybackService() {
		initTrack();
	}
	
	private void initTrack() {
		SdkLog.verbose("AudioPlaybackService", "当前播放码率：" + sampleRate);
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		if (minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
			SdkLog.verbose("AudioPlaybackService", "AudioTrack获取缓存失败");
		}
		// The buffer is four times the reported minimum, while the music track uses the minimum
		// itself.
		audioTrack = new AudioTrack(
				android.media.AudioManager.STREAM_MUSIC, 
				sampleRate, 
				channelConfig, 
				audioFormat, 
				minBufferSize * 4, 
				AudioTrack.MODE_STREAM);
		audioTrack.play();
	}

	public void release() {
		// The track is nulled, so this instance is not reusable afterwards and a new one is
		// needed.
		audioTrack.release();
		audioTrack = null;
	}
	
	public void play(int seq, byte[] data) {
		SdkLog.verbose("AudioPlaybackService", "开始播放");
		// A negative sequence number must pass every gate: not muted, not receive- or
		// music-blocked, in the foreground and with playback enabled.
		if(seq < 0) {
			if(!(RoomHelper.playbackMuted))
			{
				if(data != null && !(RoomHelper.receiveBlocked) && !(RoomHelper.musicBlocked)) {
					//如果切到后台后，不能播放语音
					if  (BaseActivity.inBackground ==false&& (RoomHelper.playbackEnabled)==true) {
						SdkLog.verbose("AudioPlaybackService", " start play");
						audioTrack.write(data, 0,  data.length);	
					} else {
						SdkLog.verbose("AudioPlaybackService", "sleep play");
					}
				}
				else {
					SdkLog.verbose("AudioPlaybackService", "lose play");
				}
			}
		} else {
			// A non-negative sequence number ignores playbackMuted and musicBlocked, and data is
			// not checked for null here.
			if  (!BaseActivity.inBackground &&  RoomHelper.playbackEnabled &&  !RoomHelper.receiveBlocked) {
				audioTrack.write(data, 0,  data.length);	
			}
		}
		
	}
}
