/*
 * Stops and resets the recorder's preview MediaPlayer once a replayed recording ends, so the next
 * startPlay can reuse it. Unlike playback completion, it notifies no callback.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.media.MediaPlayer;

import com.fenberix.sdk.actual.util.SdkLog;

class RecordCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceRecorder recorder;
	RecordCompletionListener(VoiceRecorder recorder) {
		this.recorder = recorder;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		SdkLog.verbose("VoiceService", "\u5f55\u97f3\u64ad\u653e\u5b8c\u6bd5");
		mp.stop();
		mp.reset();
	}
}
