/*
 * Plays one audio file at a time on its own looper thread, driven by PlayHandler messages.
 * RoomHelper.receiveBlocked is set to true when a clip starts. Completion, stopPlay, a failed
 * start and release each set it back to false. The listener field holds the current clip's
 * callback, so a clip that is replaced or stopped still hears onDone.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.VoidCallback;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoicePlayer {

	private PlayHandler handler;
	private LooperThread session;
	private MediaPlayer mediaPlayer;
	private Context context;
	VoidCallback listener;

	public VoicePlayer(Context context) {
		this.context = context;
		session = new LooperThread();
		handler = new PlayHandler(this, session.getLooper());
	}

	final void startPlay(String cloudUrl, VoidCallback callback) {
		SdkLog.verbose("VoicePlayService", "\u5f00\u59cb\u64ad\u653e\u5f55\u97f3");
		try {
			RoomHelper.receiveBlocked = true;
			if (null == mediaPlayer) {
				mediaPlayer = new MediaPlayer();
			}
			// If a clip is still playing, its callback is told it is done, and the MediaPlayer is
			// released and rebuilt rather than reused.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				if (null != listener) {
					listener.onDone();
					listener = null;
				}
				mediaPlayer.release();
				mediaPlayer = null;
				mediaPlayer = new MediaPlayer();
			}
			
			listener = callback;
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// The stream is closed once setDataSource returns, whether or not that call succeeded.
			FileInputStream fis = new FileInputStream(new File(cloudUrl));
			try {
				mediaPlayer.setDataSource(fis.getFD());
			} finally {
				fis.close();
			}
			mediaPlayer.prepare();
			mediaPlayer.start();
			// The completion listener is attached after start and captures this call's callback
			// directly.
			mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this, callback));
		} catch (IOException e) {
			e.printStackTrace();
			listener = null;
			if (null != callback) {
				callback.onDone();
			}
			RoomHelper.receiveBlocked = false;
		}
	}

	/**
	 * When nothing is playing, only the receive block is lifted and no callback is notified.
	 */
	final void stopPlay() {
		SdkLog.verbose("VoicePlayService", "\u505c\u6b62\u64ad\u653e\u5f55\u97f3");
		if (null != mediaPlayer) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				if (null != listener) {
					listener.onDone();
					listener = null;
				}
			}
			RoomHelper.receiveBlocked = false;
		}
	}

	public PlayHandler getHandler() {
		return handler;
	}

	/**
	 * Releases the MediaPlayer and quits the looper, after which PlayHandler no longer processes
	 * messages.
	 */
	public void release() {
		if (null != mediaPlayer) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (null != session) {
			session.quit();
		}
		RoomHelper.receiveBlocked = false;
	}
}
