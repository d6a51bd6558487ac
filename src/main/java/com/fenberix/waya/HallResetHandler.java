/*
 * Any message stops the signal timer and the countdown, hides roomStatusView (8 is GONE), and
 * stops VoiceManager recording with the activity's statusListener.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.voice2.VoiceManager;

class HallResetHandler extends Handler {

	final HallActivity hallActivity;

	HallResetHandler(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		hallActivity.stopSignalTimer();
		hallActivity.stopCountdown();
		hallActivity.roomStatusView.setVisibility(8);
		VoiceManager.getInstance(hallActivity).stopRecord(hallActivity.statusListener);
	}
}
