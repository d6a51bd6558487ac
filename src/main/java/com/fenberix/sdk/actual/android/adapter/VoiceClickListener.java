/*
 * Toggles playback of a voice message, using mark 0 for idle and 1 for playing. A click on an idle
 * message sets mark to 1 and plays the .amr file named by content characters 4 to 35 from the
 * SDK's voice temp directory, downloading it first when it is missing. A click on a playing
 * message sets mark to 0 and stops the player. Playback end, or a failed download, sets mark back
 * through the done callbacks.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.File;

class VoiceClickListener implements View.OnClickListener {
	final ChatMessage message;
	final TextChatContentAdapter adapter;

	VoiceClickListener(TextChatContentAdapter adapter,ChatMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		if (message.getMark() == 0) {
			message.setMark(1);
			// 播放状态
			if (message.getMessageType() == 1) {
				SdkLog.verbose("TextChatContentAdapter", "直接播放");
				// Type 1 goes straight to playback. The key is 32 characters from index 4, so the
				// content needs at least 36 characters.
				String taskId = message.getContent().substring(4, 36);
				VoiceManager.getInstance(adapter.context).play(RoomHelper.sdkDir + "/data/voice_chat_temp/" + taskId + ".amr",
						 new VoicePlayDoneListener(this));
			} else {
				SdkLog.verbose("TextChatContentAdapter", "下载并播放");
				String taskId = message.getContent().substring(4, 36);
				String path = RoomHelper.sdkDir + "/data/voice_chat_temp/" + taskId + ".amr";
				File file = new File(path);
				// A file from an earlier download is played at once. Otherwise the download runs,
				// and VoiceDownloadCallback plays the file when it arrives.
				if (file.exists()) {
					VoiceManager.getInstance(adapter.context).play(path,
							 new VoiceDownloadPlayDoneListener(this));
				} else {
					SdkLog.verbose("TextChatContentAdapter", "下载");
					adapter.downloadVoice(taskId, message);
				}

			}

		} else {
			// 停止播放
			message.setMark(0);
			VoiceManager.getInstance(adapter.context).stopPlay();
		}
		// Called directly because click listeners run on the UI thread, so the row shows the new
		// mark at once.
		adapter.notifyDataSetChanged();

	}

}
