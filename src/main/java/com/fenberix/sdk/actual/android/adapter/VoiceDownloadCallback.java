/*
 * Receives the result of a voice download started by VoiceClickListener. State 1 plays the
 * downloaded file, and VoicePlayCallback sets mark back when playback ends. Any other state
 * deletes whatever is at localPath, sets mark to 0 and posts an empty handler message, so the row
 * redraws as idle.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;

class VoiceDownloadCallback implements RoomResultListener {
	final ChatMessage message;
	final TextChatContentAdapter adapter;

	VoiceDownloadCallback(TextChatContentAdapter adapter,ChatMessage message) {
        this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onRoomResult(int state, String taskId, String localPath,
			int durationSec) {
		SdkLog.verbose("TextChatContentAdapter", "语音下载完成：" + taskId + " 完成状态state:" + state);
		SdkLog.verbose("TextChatContentAdapter", "播放语音：" + localPath);
		if (state == 1) {
			VoiceManager.getInstance(adapter.context).play(localPath,
					new VoicePlayCallback(this));
		} else {
			// Removes any partial file, so a later click downloads the file again instead of
			// playing it.
			FileUtils.deleteRecursive(localPath);
			message.setMark(0);
			adapter.handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Left empty; only the download result drives this callback.
	 */
	@Override
	public void onUserResult(String num, int currentSequ, int currentCount,
			int sampleTime) {
	}
}
