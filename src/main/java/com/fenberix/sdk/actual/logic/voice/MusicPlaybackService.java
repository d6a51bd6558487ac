/*
 * Plays 44.1 kHz stereo 16-bit PCM music through a streaming AudioTrack created and started in the
 * constructor, and writes each chunk only while RoomHelper's gates and the foreground state allow.
 */
package com.fenberix.sdk.actual.logic.voice;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.BaseActivity;

public class MusicPlaybackService {
	
	/**
	 * 默认采样频率
	 */
	private final int sampleRate = 44100;
	
	private final int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
	
	private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	
	private int minBufferSize;
	
	private AudioTrack audioTrack;
	
	public MusicPlaybackService() {
		initTrack();
	}
	
	private void initTrack() {
		SdkLog.verbose("MusicPlaybackService", "当前播放码率：" + sampleRate);
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		if (minBufferSize == AudioTrack.ERROR_BAD_VALUE) {
			SdkLog.verbose("MusicPlaybackService", "AudioTrack获取缓存失败");
		}
		// The buffer is exactly the reported minimum, unlike the voice track's four times.
		audioTrack = new AudioTrack(
				android.media.AudioManager.STREAM_MUSIC, 
				sampleRate, 
				channelConfig, 
				audioFormat, 
				minBufferSize, 
				AudioTrack.MODE_STREAM);
		audioTrack.play();
	}

	public void release() {
		audioTrack.release();
		audioTrack = null;
	}
	
	public void play(int seq, byte[] data) {
		SdkLog.verbose("MusicPlaybackService", "开始播放");
		// Every gate applies and seq is unused: data must be non-null, receive and music must not
		// be blocked, and playback must not be muted; after that, the app must be in the
		// foreground with playback enabled.
		if(data != null && !(RoomHelper.receiveBlocked) && !(RoomHelper.musicBlocked) 
				&& !(RoomHelper.playbackMuted)) {
			//如果切到后台后，不能播放语音
			if ( !BaseActivity.inBackground && (RoomHelper.playbackEnabled)==true) {
				SdkLog.verbose("MusicPlaybackService", " start play");
				// A null track is skipped and write errors are swallowed, so chunks arriving after
				// release are dropped silently.
				try {
					if (audioTrack != null)
						audioTrack.write(data, 0,  data.length);
				} catch (Exception e) {
					
				}
				
				
			} else {
				SdkLog.verbose("MusicPlaybackService", "sleep play");
			}
		}
		else {
			SdkLog.verbose("MusicPlaybackService", "lose play");
		}
	}
}
