/*
 * Acts as the AudioSink for the fallback AMR path. Unlike AudioSendCallback, it has no throttle
 * counter: each play call posts message 86 to the current activity handler. It then plays the PCM
 * through AudioManager.playPcm on channel -1.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import com.fenberix.jitter.AudioSink;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;

final class AudioSendFallbackCallback implements AudioSink {

	@Override
	public void play(byte[] data) {
		// Handler choice is the same as in AudioSendCallback: the main activity when the session
		// is enabled, otherwise guild before hall.
		if (RoomSession.getInstance().isEnabled()) {
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(86);
			}
		} else {
			if (GuildActivity.instance != null) {
				GuildActivity.instance.micHandler.sendEmptyMessage(86);
			}else if (HallActivity.instance != null) {
				HallActivity.instance.roomHandler.sendEmptyMessage(86);
			}
		}
		if (AudioManager.getInstance() != null) {
				if(data == null)
					return;
				// While the session is ready, index grows by each frame's byte count. For example,
				// three 320-byte frames add 960.
				if(RoomSession.getInstance().isReady()){
					RoomSession.getInstance().index += data.length;
				}
				// Null frames have already returned above, so playPcm only receives non-null data.
				AudioManager.getInstance().playPcm(-1, data);
		}
	}

	@Override
	public void feed(byte[] data) {
		// Sends AMR through onAudioData with time -1, where AudioSendCallback sends AAC through
		// onAacData. The decoded PCM comes back through AudioRoomListener.pcmReceiver.
		AudioRoomListener.audioChannel.onAudioData(0, -1,0, data);
	}
}
