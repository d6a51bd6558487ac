/*
 * Sends text typed in the guild screen: the text arrives as msg.obj,
 * GuildActivity.buildMessagePrefix rewrites it, and currentMode picks the route. Each route builds
 * a ChatMessage with the current member as sender, appends it to the activity's list, then hands
 * the text to VoiceRoomManager. Modes 1 and 2 address roomInfo's user, while mode 0 names no
 * target.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class GuildSendHandler extends Handler {
	final GuildActivity guildActivity;

	GuildSendHandler(GuildActivity guildActivity) {
		this.guildActivity = guildActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A null obj is passed to buildMessagePrefix as null, and any obj that is not a String
		// throws ClassCastException here.
		String info = (String) msg.obj;
		info = guildActivity.buildMessagePrefix(info);
		// With currentMode outside 0–2, nothing is shown or sent.
		if (guildActivity.currentMode == 0) {
			SdkLog.verbose("GuildActivity", "发送消息：" + info);
			ChatMessage n = new ChatMessage(1, RoomSession
					.getInstance().getCurrentMemberId(), RoomSession
					.getInstance().getSongUrl(), 0, "", info, 0,
					System.currentTimeMillis());
			guildActivity.appendMessage(n);
			VoiceRoomManager
					.currentInstance()
					.sendTextToUser(
							RoomSession.getInstance().getCurrentMemberId(), info);
		} else if (guildActivity.currentMode == 1) {
			SdkLog.verbose("GuildActivity", "发送对话消息：" + info);
			// Type 1 with roomInfo as the target is the same type that GuildMessageHandler gives
			// to incoming addressed chat text.
			ChatMessage n = new ChatMessage(1, RoomSession
					.getInstance().getCurrentMemberId(), RoomSession
					.getInstance().getSongUrl(),
					guildActivity.roomInfo.userId,
					guildActivity.roomInfo.nickname, info, 1,
					System.currentTimeMillis());
			guildActivity.appendMessage(n);
			VoiceRoomManager.currentInstance().sendChatText(RoomSession
					.getInstance().getCurrentMemberId(),
					guildActivity.roomInfo.userId, info);
		} else if (guildActivity.currentMode == 2) {
			SdkLog.verbose("GuildActivity", "发送私聊消息：" + info);
			ChatMessage n = new ChatMessage(1, RoomSession
					.getInstance().getCurrentMemberId(), RoomSession
					.getInstance().getSongUrl(),
					guildActivity.roomInfo.userId,
					guildActivity.roomInfo.nickname, info, 2,
					System.currentTimeMillis());
			guildActivity.appendMessage(n);
			VoiceRoomManager.currentInstance().sendPrivateText(RoomSession
					.getInstance().getCurrentMemberId(),
					guildActivity.roomInfo.userId, info);
		}
	}
}
