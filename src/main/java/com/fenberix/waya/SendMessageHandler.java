/*
 * Sends the string in msg.obj as text: it gets the activity prefix, is added locally as a type 1
 * ChatMessage and is sent through VoiceRoomManager by the route chatType selects. Room text uses
 * sendTextToUser; the dialogue and private modes target the activity's currentMember through
 * sendChatText or sendPrivateText.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 按当前聊天模式发送文字消息
 */
class SendMessageHandler extends Handler {
	private final HallActivity activity;

	 SendMessageHandler(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		String tmp = (String) msg.obj;
		// The prefix is applied once here, so the local copy and the sent text carry the same
		// string.
		tmp = activity.buildPrefix(tmp);

		// Mode 0 is room text. No target member is set: id 0, empty name, message type 0. A
		// chatType outside 0–2 sends nothing and adds nothing.
		if (activity.chatType == 0) {
			SdkLog.verbose("HallActivity", "发送消息：" + tmp);
			ChatMessage c = new ChatMessage(
					1,
					RoomSession.getInstance()
							.getCurrentMemberId(), RoomSession.getInstance().getSongUrl(), 0, "", tmp,
					0, System.currentTimeMillis());
			// The message is added to the local list before the send call, in every mode.
			activity.addMessage(c);

			VoiceRoomManager.currentInstance().sendTextToUser(RoomSession.getInstance()
							.getCurrentMemberId(), tmp);
		} else if (activity.chatType == 1) {
			SdkLog.verbose("HallActivity", "发送对话消息：" + tmp);
			ChatMessage c = new ChatMessage(
					1,
					RoomSession.getInstance()
							.getCurrentMemberId(), RoomSession.getInstance().getSongUrl(),
					activity.currentMember.userId,
					activity.currentMember.nickname, tmp,
					1,
					System.currentTimeMillis());
			activity.addMessage(c);

			VoiceRoomManager.currentInstance().sendChatText(
					RoomSession.getInstance()
							.getCurrentMemberId(),
							activity.currentMember.userId, tmp);
		} else if (activity.chatType == 2) {
			SdkLog.verbose("HallActivity", "发送私聊消息：" + tmp);
			ChatMessage c = new ChatMessage(
					1,
					RoomSession.getInstance()
							.getCurrentMemberId(), RoomSession.getInstance().getSongUrl(),
							activity.currentMember.userId,
					activity.currentMember.nickname, tmp,
					2,
					System.currentTimeMillis());

			activity.addMessage(c);

			VoiceRoomManager.currentInstance().sendPrivateText(
					RoomSession.getInstance()
							.getCurrentMemberId(),
							activity.currentMember.userId, tmp);
		}

	}
}
