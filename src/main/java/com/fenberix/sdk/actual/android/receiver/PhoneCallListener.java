package com.fenberix.sdk.actual.android.receiver;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * Playback is enabled only in the idle state. Ringing and off-hook both disable it and reset the
 * room state.
 */
class PhoneCallListener extends PhoneStateListener {
	final FenberixReceiver receiver;
	
	PhoneCallListener(FenberixReceiver receiver){
		this.receiver = receiver;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			// Device call state: No activity.
			// 无任何状态
			SdkLog.verbose("FenberixReceiver", "挂断");
			// Every return to idle turns playback back on and asks the room manager to rejoin.
			// This includes the end of an outgoing call.
			RoomHelper.playbackEnabled = true;
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().autoJoinRoom();
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			// Device call state: Off-hook. At least one call exists that is
			// dialing, active, or on hold, and no calls are ringing or waiting.
			// 接起状态
			SdkLog.verbose("FenberixReceiver", "接听");
			RoomHelper.playbackEnabled = false;
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().resetRoomState();
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			// Device call state: Ringing. A new call arrived and is ringing or
			// waiting. In the latter case, another call is already active.
			// 来电
			SdkLog.verbose("FenberixReceiver", "响铃:来电号码" + incomingNumber);
			RoomHelper.playbackEnabled = false;
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().resetRoomState();
			}
			break;
		}
	}
}
