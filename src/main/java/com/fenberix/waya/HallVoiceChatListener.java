/*
 * Handles voice recording callbacks for the hall. Completion sets keepMenuOpen and sends message 0
 * to statusHandler, and recorded data is passed to picHandler as message 102 carrying the voice
 * ticket.
 */
package com.fenberix.waya;

import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.voice2.VoiceRecordCallback;
import com.fenberix.sdk.actual.util.SdkLog;

class HallVoiceChatListener implements VoiceRecordCallback {

	final HallActivity hallActivity;

	HallVoiceChatListener(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void onRecordComplete() {
		hallActivity.keepMenuOpen = true;
		hallActivity.statusHandler.sendEmptyMessage(0);
	}

	public void onRecordData(byte abyte0[], long l, String s) {
		SdkLog.verbose("HallActivity", "发送语音聊天 ：时间(毫秒)："
				+ l);
		SdkLog.verbose("HallActivity", "发送语音聊天 ：voiceTicket："
				+ s);
		if (abyte0 == null) {
			SdkLog.verbose("HallActivity", "语音聊天数据为空");
			// With no data, the too-short toast shows only when more than 1000 ms have passed
			// since voiceStartTime, and the start time is then reset; otherwise nothing happens.
			if (System.currentTimeMillis() - hallActivity.voiceStartTime > 1000L) {
				SdkLog.verbose("HallActivity", "录音时间太短");
				Toast.makeText(hallActivity, "录音时间太短！", 300).show();
				hallActivity.voiceStartTime = System.currentTimeMillis();
				return;
			}
		} else {
			hallActivity.isVoiceSending = true;
			Message message = hallActivity.picHandler.obtainMessage(102);
			message.obj = s;
			// The duration l, in milliseconds, is kept in voiceEndTime before the message is sent.
			hallActivity.voiceEndTime = l;
			message.sendToTarget();
			return;
		}
	}
}
