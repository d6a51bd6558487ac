/*
 * Drives push-to-talk. A press opens the room mic for the current member and sets RoomHelper's
 * upload and blocking flags. A release closes the gate, stops recording and hides the recording
 * panels. Presses are refused with a toast during a discussion group call (current index above 0)
 * or while hosting.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.SdkLog;

class MicTouchListener implements View.OnTouchListener {
    final GuildActivity activity;

    MicTouchListener(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is consumed and answered with a toast; other actions return false so
		// the view can handle them.
		if (RoomSession.getInstance().getCurrentIndex() > 0) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Toast.makeText(activity, "您当前正在语音群聊，无法抢麦。", Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		}
		if (activity.isHosting) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Toast.makeText(activity, "您当前正在主播，无法抢麦。", Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			SdkLog.verbose("GuildActivity", "按下");
			// The press throttle runs only when instanceCount is 255, 241 or 3. For other values
			// the press time is stored and the switch exits without opening the mic.
			if ((RoomSession.instanceCount != 255) && RoomSession.instanceCount != 241 && (RoomSession.instanceCount != 3)) {
				activity.lastPressTime = System.currentTimeMillis();
				break;
			} else {
				activity.pressTime = System.currentTimeMillis();
				// For example, a press 600 ms after the previous one is refused and restarts the
				// one-second window, while a press 1200 ms later goes on.
				if (activity.pressTime - activity.lastPressTime < 1000) {
					Toast.makeText(activity, "您操作太频繁了，请稍后", 100).show();
					activity.lastPressTime = System.currentTimeMillis();
					return true;
				}
			}
			v.setPressed(true);
			activity.speakingIndicator.setVisibility(View.VISIBLE);
			// If someone other than the current member heads tempList, the mic stays closed and a
			// toast asks the user to wait. The speaking indicator still shows.
			if ((activity.tempList != null)  && (activity.tempList.size() != 0) && (((SpeakInfo) activity.tempList.get(0)).getSpeakerId() != RoomSession.getInstance().getCurrentMemberId())) {
				SdkLog.verbose("GuildActivity", "有人正在说话");
				Toast.makeText(activity, "有人正在说话，请等待...", Toast.LENGTH_LONG).show();
			} else {
				RoomHelper.uploadEnabled = true;
				RoomHelper.musicBlocked = true;
				RoomHelper.playbackMuted = true;
				VoiceRoomManager.currentInstance().openRoomMic(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
				RoomHelper.receiveBlocked  = true;
			}
			activity.lastPressTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			SdkLog.verbose("GuildActivity", "松手");
			// Both branches close the gate, stop recording and hide the panels. Only when
			// uploading was enabled are the music, playback and receive flags also cleared.
			if (RoomHelper.uploadEnabled) {
				RoomHelper.uploadEnabled = false;
				v.setPressed(false);
				activity.stopHandlerA();
				VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
				if (AudioManager.getInstance() != null) {
					AudioManager.getInstance().stopRecord();
				}
				RoomHelper.musicBlocked = false;
				RoomHelper.playbackMuted = false;
				RoomHelper.receiveBlocked  = false;
				activity.recordPanel.setVisibility(View.GONE);
				activity.speakingIndicator.setVisibility(View.GONE);
			} else {
				RoomHelper.uploadEnabled = false;
				v.setPressed(false);
				activity.stopHandlerA();
				VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
				if (AudioManager.getInstance() != null) {
					AudioManager.getInstance().stopRecord();
				}
				activity.recordPanel.setVisibility(View.GONE);
				activity.speakingIndicator.setVisibility(View.GONE);
			}
			break;
		}
		// Every action that reaches the switch is consumed.
		return true;
	}

}
