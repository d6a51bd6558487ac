/*
 * Same as VoiceDownloadCallback: on a room result it logs the download state and path and posts
 * message 1048598 with the chat message to the current ChatOtherActivity's attentionHandler,
 * skipping the post when no instance exists.
 */
package com.fenberix.waya.attention;

import android.os.Message;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 语音下载回调
 * 
 */
class VoiceDownloadCallbackAlt implements RoomResultListener {
	final ChatMessage chatMessage;
	final ChatMessageAdapter adapter;

	VoiceDownloadCallbackAlt(ChatMessageAdapter chatAdapter, ChatMessage chatMessage) {
		this.adapter = chatAdapter;
		this.chatMessage = chatMessage;
	}

	@Override
	public void onRoomResult(int state, String path, String fileName, int arg3) {
		SdkLog.verbose("ChatMsgAdapter", "语音下载完成：" + path
				+ " 完成状态state:" + state);
		if (ChatOtherActivity.currentInstance != null) {
			Message message = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048598);
			message.obj = chatMessage;
			message.sendToTarget();
		}
	}

	/**
	 * User results are ignored here.
	 */
	@Override
	public void onUserResult(String room, int userId, int identity, int state) {
		
	}
}
