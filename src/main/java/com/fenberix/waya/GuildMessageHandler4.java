/*
 * Handles guild messages for HallActivity by msg.what. Case 2 stores the guild and forwards the
 * current member to FenberixActivity's timer handler. Case 4 turns a room invitation string into a
 * chat notice. Case 72 sets the current member and opens the guild invite screen. Case 6 leaves
 * this hall for another room. State is shared through HallActivity fields,
 * FenberixActivity.instance and static counters on RoomHelper and RoomSession, so case 6 resets
 * these before it hands the room id on and finishes.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.FileUtils;

class GuildMessageHandler4 extends Handler
{
	final HallActivity hallActivity;

	GuildMessageHandler4(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		switch (msg.what)
		{
		case 2:
			if (null == msg.obj)
				break;

			// The guild is stored even when the checks below reject it, so currentGuild can hold a
			// guild whose channel id is -1.
			hallActivity.currentGuild = (GuildBean) msg.obj;

			// Forwarding needs a real channel and a current member, and case 72 is where
			// currentMember is set.
			if (hallActivity.currentGuild == null || hallActivity.currentGuild.getChannelId() == -1 || hallActivity.currentMember == null)
				break;

			FenberixActivity.instance.guild = hallActivity.currentGuild;

			// Assumes FenberixActivity.instance is non-null. The current member is forwarded to its
			// timer handler.
			Message m1 = FenberixActivity.instance.timerHandler.obtainMessage(1048662);
			m1.obj = hallActivity.currentMember;
			m1.sendToTarget();
			break;
		case 4:
			if (msg.obj == null)
				break;

			String rcallMsg = (String) msg.obj;
			int rcallRoomId = msg.arg1;
			String roomName1 = "";
			String rcallSender1 = "";

			// message format: <room name>NAME<sender name>
			int rcallNIndex = rcallMsg.indexOf("NAME");
			// Example: "LobbyNAMEAlice" gives index 5, room name "Lobby" and sender "Alice"; an
			// empty room name before NAME drops the message.
			if (rcallNIndex != -1)
			{
				roomName1 = rcallMsg.substring(0, rcallNIndex);
				if (null == roomName1 || "".equals(roomName1))
					break;
			}

			rcallSender1 = rcallMsg.substring(rcallNIndex + 4, rcallMsg.length());

			// An empty sender also drops the message, so no notice is added.
			if (null == rcallSender1 || "".equals(rcallSender1))
				break;

			String notice = rcallSender1 + " 邀请您加入到 " + roomName1 + " 频道";
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.label = notice;
			// The notice carries arg1 as its room id.
			chatMessage.roomId = rcallRoomId;
			hallActivity.addMessage(chatMessage);
			break;
		case 72:
			PersonBean member = (PersonBean) msg.obj;
			hallActivity.currentMember = member;

			Intent intent = new Intent(hallActivity, GuildInviteActivity.class);
			intent.putExtra("PERSON", hallActivity.currentMember);
			hallActivity.startActivity(intent);
			break;
		case 6:
			if (msg.obj == null)
				break;

			int quitRoomId = (Integer) msg.obj;

			// Picking the room already held as temp id shows a notice instead of leaving.
			if (quitRoomId != RoomSession.getInstance().getTempId())
			{
				// Index -1 or 0 means there is no sub-room; otherwise 23 and 66 are queued on
				// HallActivity.instance's handler to leave it and set sub-room type 0.
				if (!(RoomSession.getInstance().getCurrentIndex() == -1 || RoomSession.getInstance().getCurrentIndex() == 0))
				{
					HallActivity.instance.msgHandler.sendEmptyMessage(23);
					HallActivity.instance.msgHandler.sendEmptyMessage(66);
				}

				// Static room counters, flags and this screen's chat list are reset so the next
				// room starts from zero.
				RoomHelper.reconnecting = false;
				DialogUtils.dismissDialogs();
				VoiceManager.getInstance(hallActivity).release();
				FileUtils.clearChatTempAsync();

				hallActivity.isVoiceSending = false;
				RoomHelper.messageCounter = 0;
				RoomSession.instanceCount = 0;
				RoomSession.resetCount = 0;
				hallActivity.messages.clear();
				hallActivity.msgAdapter.notifyDataSetChanged();
				RoomHelper.playbackMuted = false;

				// The room id is handed to FenberixActivity before this screen finishes.
				Message m = FenberixActivity.instance.uiHandler.obtainMessage(6);
				m.obj = quitRoomId;
				m.sendToTarget();

				hallActivity.finish();
			}
			else
			{
				MessageDialog messageDialog = new MessageDialog(hallActivity, "您已经在此房间里了!");
				messageDialog.show();
			}

			break;
		}
	}
}
