/*
 * Runs the hosting countdown once per second. Each message shows the remaining seconds on the host
 * label, reposts itself after one second and then decrements the counter. For example, a count of
 * 3 shows 3, 2 and 1, and the fourth tick sees 0.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;

/**
 * 倒计时 handler
 */
class CountdownHandler2 extends Handler {
    final GuildActivity activity;

    CountdownHandler2(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		// At zero or below, hosting is torn down: uploads stop, the current member's gate is
		// closed, recording stops, the blocking flags are cleared and polling stops. No new
		// message is posted, so the loop ends.
		if (activity.countdownSeconds <= 0) {
            RoomHelper.uploadEnabled = false;
            activity.hostLabel.setText("");
            activity.isHosting = false;
            activity.speakingIndicator.setVisibility(View.GONE);
            activity.stopHandlerA();
            activity.recordPanel.setVisibility(View.GONE);
            VoiceRoomManager.currentInstance().closeRoomGate(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId());
            if (AudioManager.getInstance() != null) {
                AudioManager.getInstance().stopRecord();
            }
            RoomHelper.musicBlocked = false;
            RoomHelper.receiveBlocked = false;
            activity.hostLabel.setBackgroundResource(R.drawable.btn_anchor_mic);
            activity.stopPolling();
        } else {
			activity.hostLabel.setText(""+activity.countdownSeconds);
			sendEmptyMessageDelayed(0, 1000);
			activity.countdownSeconds--;
		}
	}

}
