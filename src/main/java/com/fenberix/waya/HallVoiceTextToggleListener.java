/*
 * Switches the Hall input bar between text mode and voice mode, using etInput's visibility to tell
 * which mode is current.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 功能描述: 语音与文本切换
 */
class HallVoiceTextToggleListener implements View.OnClickListener {

	final HallActivity activity;

	HallVoiceTextToggleListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "切换语音与文本");
		// Only VISIBLE counts as text mode, so GONE or INVISIBLE switch back to text. Going to
		// voice hides the header, text box and emoji button, shows the record button and sets
		// btnLeave to btn_leave_up. The else branch reverses each change and sets btnLeave to
		// btn_chat_up.
		if (activity.etInput.getVisibility() == View.VISIBLE) {
			activity.rlHeader.setVisibility(View.GONE);
			activity.etInput.setVisibility(View.GONE);
			activity.btnRecord.setVisibility(View.VISIBLE);
			activity.btnEmoji.setVisibility(View.GONE);
			activity.btnLeave.setBackgroundResource(R.drawable.btn_leave_up);
		} else {
			activity.rlHeader.setVisibility(View.VISIBLE);
			activity.etInput.setVisibility(View.VISIBLE);
			activity.btnRecord.setVisibility(View.GONE);
			activity.btnEmoji.setVisibility(View.VISIBLE);
			activity.btnLeave.setBackgroundResource(R.drawable.btn_chat_up);
		}
	}
}
