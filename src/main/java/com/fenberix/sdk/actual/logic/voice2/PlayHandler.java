/*
 * Runs playback requests on the VoicePlayer's looper thread. Requests sent from any thread are
 * therefore handled there one at a time, in the order they were sent.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.sdk.actual.logic.model.CallbackEntry;

class PlayHandler extends Handler {
	public static final int READY_PLAY = 3;
	public static final int STOP_PLAY = 4;
	final VoicePlayer player;
	
	public PlayHandler(VoicePlayer player, Looper looper) {
		super(looper);
		this.player = player;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        
        switch (what) {
			case PlayHandler.READY_PLAY:
				// A READY_PLAY message must carry a CallbackEntry. Its key is used as a local file
				// path and its callback is told when playback ends. Message codes other than the
				// two constants are ignored.
				CallbackEntry entry = (CallbackEntry) msg.obj;
				player.startPlay(entry.key, entry.callback);
				break;
	        case PlayHandler.STOP_PLAY:
				player.stopPlay();
				break;
		}
	}
}
