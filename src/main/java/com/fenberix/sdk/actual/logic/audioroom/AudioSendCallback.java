/*
 * Acts as the AudioSink for AAC audio. play sends decoded PCM to AudioManager.playMusicPcm on
 * channel 1, and feed passes incoming data to the shared audio channel as AAC. About once every
 * six play calls, play also posts message 86 to whichever activity handler exists.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import com.fenberix.jitter.AudioSink;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.FenberixActivity;

final class AudioSendCallback implements AudioSink {

	@Override
	public void play(byte[] data) {
		// eventCounter is shared through AudioRoomListener. Because it is reset to 0 and then
		// incremented below, after a trigger it runs 1 to 6, so a trigger comes every sixth call.
		if (AudioRoomListener.eventCounter>5) {
			AudioRoomListener.eventCounter = 0;
			// When the room session is enabled, only the main activity handler is told. Otherwise
			// the guild handler is used in preference to the hall handler.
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
		}
		AudioRoomListener.eventCounter++;
		if (AudioManager.getInstance() != null) {
				// A null frame still counts toward the throttle and may still post the message. It
				// is just not played.
				if(data == null)
					return;

				if(RoomSession.getInstance().isReady()){
					RoomSession.getInstance().index += data.length;

				}
				AudioManager.getInstance().playMusicPcm(1, data);

		}
	}

	@Override
	public void feed(byte[] data) {
		// Raw data goes to the shared channel as AAC with both leading arguments at 0.
		AudioRoomListener.audioChannel.onAacData(0,0, data);
	}
}
