/*
 * Switches the chat input between text and voice modes, using the input field's visibility as the
 * current mode. Each branch shows one set of controls, hides the other set and swaps the voice
 * button's background.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

/**
 * 切换语音/文本输入模式的监听器
 */
class VoiceTextToggleListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	VoiceTextToggleListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose(activity.logTag, "切换语音与文本");

		if (activity.inputField.getVisibility() == View.VISIBLE) {
			// 当前是文本模式，切换到语音模式
			activity.contentLayout.setVisibility(View.GONE);
			activity.inputField.setVisibility(View.GONE);
			activity.pressToTalkButton.setVisibility(View.VISIBLE);
			activity.emojiButton.setVisibility(View.GONE);
			activity.voiceButton
					.setBackgroundResource(R.drawable.im_chat_newfunction);
		} else {
			// 当前是语音模式，切换到文本模式
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.inputField.setVisibility(View.VISIBLE);
			activity.pressToTalkButton.setVisibility(View.GONE);
			activity.emojiButton.setVisibility(View.VISIBLE);
			activity.voiceButton
					.setBackgroundResource(R.drawable.im_chat_transpond);
		}
	}
}
