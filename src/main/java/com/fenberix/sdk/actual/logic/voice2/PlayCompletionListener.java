/*
 * Runs when a VoicePlayer clip finishes. It stops and resets the MediaPlayer for reuse and clears
 * the player's listener, so a later stopPlay cannot report the same clip again. It then calls this
 * clip's callback and lifts RoomHelper.receiveBlocked.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.media.MediaPlayer;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.VoidCallback;
import com.fenberix.sdk.actual.util.SdkLog;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayer player;
	final VoidCallback listener;
	PlayCompletionListener(VoicePlayer player, VoidCallback callback) {
		this.player = player;
		this.listener = callback;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		SdkLog.verbose("VoicePlayService", "\u64ad\u653e\u5b8c\u6bd5");
		mp.stop();
		mp.reset();
		player.listener = null;
		if (null != listener) {
			listener.onDone();
		}
		RoomHelper.receiveBlocked = false;
	}
	
}
