/*
 * Dispatches voice sub-room and discussion-group messages for HallActivity by msg.what. Chat cases
 * strip a four-character prefix and resolve names from HelpDialog.speakerList. Invite, cancel,
 * reply and refusal cases send NUL-terminated UTF-8 pass-through commands through
 * VoiceRoomManager. Failure and timeout cases prune HelpDialog.memberList, which
 * DiscussGroupActivity also shows. HelpDialog's static lists, RoomSession and RoomHelper flags are
 * the shared state. When no invitation is pending and fewer than two speakers remain, 23 is queued
 * to leave or reset the sub-room, and 23 then queues 64 to hide the voice status view.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class HallMessageHandler2 extends Handler
{
	final HallActivity hallActivity;

	HallMessageHandler2(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (msg.obj == null)
				break;

			int memberId = msg.arg1;
			String name = (String) msg.obj;

			// The scan does not stop at a match, so the last entry with that id is removed: ids
			// [5, 7, 5] with memberId 5 remove index 2 only.
			int removeIndex = -1;
			for (int i = 0; i < HelpDialog.memberList.size(); i++)
			{
				if (HelpDialog.memberList.get(i).userId == memberId)
				{
					removeIndex = i;
				}
			}

			if (removeIndex != -1)
			{
				HelpDialog.memberList.remove(removeIndex);

				if (null != DiscussGroupActivity.instance)
				{
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}

			// The refusal notice is shown even when the user was not in memberList.
			MessageDialog messageDialog = new MessageDialog(hallActivity, name + "拒绝了加入到 您的语音小分队");
			messageDialog.show();
			break;
		case 3:
			if (msg.obj == null)
				break;

			String chatMsg = (String) msg.obj;
			int senderId = msg.arg1;

			String memberName = "";
			// An unknown sender leaves memberName empty, and if ids repeat the last nickname wins.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++)
			{
				if (senderId == HelpDialog.speakerList.get(i).userId)
				{
					memberName = HelpDialog.speakerList.get(i).nickname;
				}
			}

			// The text needs at least four characters, and the first four are a prefix that is
			// dropped.
			chatMsg = chatMsg.substring(4, chatMsg.length());
			hallActivity.addMessage(new ChatMessage(
					0,
					senderId,
					memberName,
					0,
					"",
					chatMsg,
					0,
					System.currentTimeMillis()));
			break;
		case 4:
			if (msg.obj == null)
				break;

			String chatMsg1 = (String) msg.obj;
			int senderId1 = msg.arg1;

			String memberName1 = "";
			for (int i = 0; i < HelpDialog.speakerList.size(); i++)
			{
				if (senderId1 == HelpDialog.speakerList.get(i).userId)
				{
					memberName1 = HelpDialog.speakerList.get(i).nickname;
				}
			}

			String receiverName = "";
			int receiverId = -1;
			// the receiver id sits between the 4-char prefix and the 0x01 separator
			int index = chatMsg1.indexOf((char) 0x01);
			if (index != -1)
			{
				// Example: "ABCD42", then 0x01, then "hi" gives index 6, receiver id 42 and text
				// "hi"; the id must be digits or parseInt throws NumberFormatException.
				receiverName = chatMsg1.substring(4, index);
				receiverId = Integer.parseInt(receiverName);

				// When no speaker matches, the receiver name stays the numeric id text, such as
				// "42".
				for (int i = 0; i < HelpDialog.speakerList.size(); i++)
				{
					if (receiverId == HelpDialog.speakerList.get(i).userId)
					{
						receiverName = HelpDialog.speakerList.get(i).nickname;
					}
				}
			}

			if (index != -1)
			{
				chatMsg1 = chatMsg1.substring(++index, chatMsg1.length());
				hallActivity.addMessage(new ChatMessage(
						0,
						senderId1,
						memberName1,
						receiverId,
						receiverName,
						chatMsg1,
						1,
						System.currentTimeMillis()));
			}
			else
			{
				// Without a separator the receiver stays -1 with an empty name, and only the
				// prefix is stripped.
				chatMsg1 = chatMsg1.substring(4, chatMsg1.length());
				hallActivity.addMessage(new ChatMessage(
						0,
						senderId1,
						memberName1,
						receiverId,
						receiverName,
						chatMsg1,
						1,
						System.currentTimeMillis()));
			}
			break;
		case 5:
			if (msg.obj == null)
				break;

			String chatMsg2 = (String) msg.obj;
			int senderId2 = msg.arg1;

			String memberName2 = "";
			for (int i = 0; i < HelpDialog.speakerList.size(); i++)
			{
				if (senderId2 == HelpDialog.speakerList.get(i).userId)
				{
					memberName2 = HelpDialog.speakerList.get(i).nickname;
				}
			}

			chatMsg2 = chatMsg2.substring(4, chatMsg2.length());
			// Type 2 messages name the current member as receiver.
			hallActivity.addMessage(new ChatMessage(
					0,
					senderId2,
					memberName2,
					RoomSession.getInstance().getCurrentMemberId(),
					"",
					chatMsg2,
					2,
					System.currentTimeMillis()));
			break;
		case 6:
			if (msg.obj == null)
				break;

			int discussionId = msg.arg1;
			String discussionName = (String) msg.obj;

			int removeIndex2 = -1;
			// Same last-match removal as case 1, comparing arg1 against member user ids.
			for (int i = 0; i < HelpDialog.memberList.size(); i++)
			{
				if (HelpDialog.memberList.get(i).userId == discussionId)
				{
					removeIndex2 = i;
				}
			}

			if (removeIndex2 != -1)
			{
				HelpDialog.memberList.remove(removeIndex2);

				if (null != DiscussGroupActivity.instance)
				{
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}

			// Built with the no-argument constructor, so only label and level are set.
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.label = "您邀请的 " + discussionName + " 正处于另外的实时语音群组中.";
			chatMessage.level = 1;
			hallActivity.addMessage(chatMessage);

			if (null != DiscussGroupActivity.instance)
			{
			}
			break;
		case 34:
			if (msg.obj == null)
				return;

			int watcherId = (Integer) msg.obj;
			hallActivity.tvVoiceStatus.setVisibility(View.VISIBLE);
			// Watcher id -1 shows the status view without adding a member.
			if (watcherId != -1)
				hallActivity.addGroupMember(watcherId);
			break;
		case 18:
			if (msg.obj == null)
				break;

			int userId = (Integer) msg.obj;

			// Inside a sub-room the invite goes as a pass-through: index 3 and song URL "u" give
			// "INVI3ROOMu" plus NUL; otherwise a TEAM sub-room invite is created.
			if (RoomSession.getInstance().getCurrentIndex() != -1)
			{
				String songDetail = "INVI" + RoomSession.getInstance().getCurrentIndex() + "ROOM" + RoomSession.getInstance().getSongUrl() + '\0';
				// UTF-8 is always supported in Java, so this catch only meets the checked
				// exception of getBytes.
				try
				{
					VoiceRoomManager.currentInstance().sendPassThrough(
							RoomSession.getInstance().getCurrentMemberId(),
							userId,
							songDetail.getBytes("UTF-8"),
							RoomSession.getInstance().getCurrentIndex()
							);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// With no sub-room, the invited user id is stored through setSeatCount before the
				// TEAM invite is created.
				RoomSession.getInstance().setSeatCount(userId);
				VoiceRoomManager.currentInstance().createSubRoomInvite(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						"TEAM",
						0);
			}
			break;
		case 21:
			if (msg.obj == null)
				break;

			int mode = msg.arg1;
			int roomId = msg.arg2;
			String ownerName = (String) msg.obj;

			// arg1 is the mode, arg2 the room id and obj the owner name.
			InviteFormDialog inviteFormDialog = new InviteFormDialog(hallActivity, mode, roomId, ownerName, true);
			inviteFormDialog.show();
			break;
		case 22:
			if (msg.obj == null)
				break;

			int micrinIndex = (Integer) msg.obj;
			VoiceRoomManager.currentInstance().joinSubRoom(
					RoomSession.getInstance().getCurrentMemberId(),
					RoomSession.getInstance().getTempId(),
					micrinIndex);
			break;
		case 23:
			// Index -1 or 0 is reset locally; any other index is a joined sub-room, left through
			// VoiceRoomManager.
			hallActivity.markSendingDone();

			if (RoomSession.getInstance().getCurrentIndex() == -1 || RoomSession.getInstance().getCurrentIndex() == 0)
			{
				// While RoomHelper.switchingRoom is set, as ProgressMessageHandler does, the index
				// is kept instead of reset to -1.
				if (!RoomHelper.switchingRoom)
				{
					RoomSession.getInstance().setCurrentIndex(-1);
				}

				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.messages.clear();

				hallActivity.msgHandler.sendEmptyMessage(64);
			}
			else
			{
				// HelpDialog is closed before the leave request, and its lists are not cleared on
				// this path.
				if (null != HelpDialog.instance)
				{
					HelpDialog.instance.close();
				}

				hallActivity.msgHandler.sendEmptyMessage(64);
				VoiceRoomManager.currentInstance().leaveSubRoom(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex());

			}
			break;
		case 39:
			if (msg.obj == null)
				break;

			int cancelUserId = (Integer) msg.obj;
			hallActivity.msgAdapter.notifyDataSetChanged();

			// The cancel command is sent before pruning, so the user is told even when absent from
			// memberList.
			String cancelDetail = "CANC" + RoomSession.getInstance().getSongUrl() + '\0';
			try
			{
				VoiceRoomManager.currentInstance().sendPassThrough(
						RoomSession.getInstance().getCurrentMemberId(),
						cancelUserId,
						cancelDetail.getBytes("UTF-8"),
						RoomSession.getInstance().getCurrentIndex());
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			int cancelIndex = -1;
			for (int i = 0; i < HelpDialog.memberList.size(); i++)
			{
				if (cancelUserId == HelpDialog.memberList.get(i).userId)
				{
					cancelIndex = i;
				}
			}

			if (cancelIndex != -1)
			{
				HelpDialog.memberList.remove(cancelIndex);

				if (null != DiscussGroupActivity.instance)
				{
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}

			// With no invitation left and fewer than two speakers, case 23 is queued to leave or
			// reset the sub-room.
			if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2)
			{
				hallActivity.markSendingDone();
				hallActivity.msgHandler.sendEmptyMessage(23);
			}
			break;
		case 40:
			if (msg.obj == null)
				return;

			// Unlike cases 50 and 52, no check for an empty group follows the removal.
			int miniId = (Integer) msg.obj;
			hallActivity.markMessageSent(miniId);
			hallActivity.removeMember(miniId);
			break;
		case 48:
			if (msg.obj == null)
				break;

			// obj is passed as the pass-through's last argument and arg1 as receiver; the command
			// is "GURE", the song URL and NUL.
			int sessionId = (Integer) msg.obj;
			int receiverId2 = msg.arg1;
			try
			{
				String songDetail = "GURE" + RoomSession.getInstance().getSongUrl() + '\0';
				VoiceRoomManager.currentInstance().sendPassThrough(
						RoomSession.getInstance().getCurrentMemberId(),
						receiverId2,
						songDetail.getBytes("UTF-8"),
						sessionId);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			break;
		case 50:
			if (msg.obj == null)
				break;

			int timeoutId = (Integer) msg.obj;
			// The timed-out invitee is cleared from both pending-send and member state.
			hallActivity.markMessageSent(timeoutId);
			hallActivity.removeMember(timeoutId);

			// The sub-room is only left when no members are pending and fewer than two speakers
			// remain.
			if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2)
			{
				hallActivity.markSendingDone();
				hallActivity.msgHandler.sendEmptyMessage(23);
			}
			break;
		case 51:
			if (msg.obj == null)
				break;

			// Here arg2 is the pass-through receiver, arg1 its last argument, and obj the
			// applicant's name.
			int applicerId = msg.arg1;
			String applicerName = (String) msg.obj;

			try
			{
				String songDetail = "UNJO" + RoomSession.getInstance().getSongUrl() + '\0';
				VoiceRoomManager.currentInstance().sendPassThrough(
						RoomSession.getInstance().getCurrentMemberId(),
						msg.arg2,
						songDetail.getBytes("UTF-8"),
						applicerId);
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			// The refusal notice goes to the hall list and, when HelpDialog is open, to it as
			// well.
			ChatMessage chatMessage2 = new ChatMessage();
			chatMessage2.label = applicerName + " 向您发起实时语音邀请，您正处于一个实时语音群组中，无法接受邀请.";
			chatMessage2.level = 1;
			hallActivity.addMessage(chatMessage2);

			if (null != HelpDialog.instance)
			{
				HelpDialog.instance.addMessage(chatMessage2);
			}
			break;
		case 54:
			hallActivity.markSendingDone();
			break;
		case 64:
			hallActivity.tvVoiceStatus.setVisibility(View.GONE);
			break;
		case 66:
			// Skipped when no VoiceRoomManager instance exists; otherwise sub-room type 0 is set.
			if (VoiceRoomManager.currentInstance() != null)
			{
				VoiceRoomManager.currentInstance().setVoiceSubRoom(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentMemberId(),
						0);
			}
			break;
		case 52:
			if (msg.obj == null)
				break;

			int compereId = (Integer) msg.obj;
			// The name is looked up before removeMember runs for the same id.
			String compereName = hallActivity.getMemberName(compereId);

			hallActivity.markMessageSent(compereId);
			hallActivity.removeMember(compereId);

			MessageDialog msgDlg = new MessageDialog(hallActivity, "发送给" + compereName + "实时对讲邀请失败");
			msgDlg.show();

			if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2)
			{
				hallActivity.markSendingDone();
				hallActivity.msgHandler.sendEmptyMessage(23);
			}
			break;
		case 68:
			if (msg.obj == null)
				return;

			int promoteId = (Integer) msg.obj;
			hallActivity.updateMemberStatus(promoteId);
			break;
		case 69:
			if (msg.obj == null)
				return;

			// obj must be an ArrayList of MemberInfoBean; an empty list returns without opening
			// the group.
			ArrayList<MemberInfoBean> groupMemberList = (ArrayList<MemberInfoBean>) msg.obj;
			if (groupMemberList.size() == 0)
				return;

			for (int i = 0; i < groupMemberList.size(); i++)
			{
				// Every member is synced before openDiscussGroup is called.
				hallActivity.syncMember(groupMemberList.get(i));
			}

			hallActivity.openDiscussGroup();
			break;
		case 70:
			// A null dialog, or one already showing, is left as it is.
			if (null != hallActivity.loadingDialog && !hallActivity.loadingDialog.isShowing())
			{
				hallActivity.loadingDialog.show();
			}
			break;
		case 50331683:
			if (msg.obj == null)
				return;

			int result = (Integer) msg.obj;
			// Only -1 counts as failure; any other result is ignored.
			if (result == -1)
			{
				MessageDialog setFailedDialog = new MessageDialog(hallActivity, "设置讨论组失败!");
				setFailedDialog.show();
			}
			break;
		case 71:
			if (msg.obj == null)
				return;

			// The loading dialog from case 70 is dismissed whatever the result.
			if (null != hallActivity.loadingDialog && hallActivity.loadingDialog.isShowing())
			{
				hallActivity.loadingDialog.dismiss();
			}

			int t_result = (Integer) msg.obj;
			if (t_result == -1)
			{
				MessageDialog enterFailedDialog = new MessageDialog(hallActivity, "进入讨论组失败!");
				enterFailedDialog.show();
			}
			break;
		case 67:
			if (msg.obj == null)
				break;

			int p_userId = (Integer) msg.obj;

			// The room-wide reset runs before the per-user call for p_userId, both keyed by temp
			// id and current index.
			DiscussionUserDao.resetRoomPower(RoomSession.getInstance().getTempId(),
					RoomSession.getInstance().getCurrentIndex());
			DiscussionUserDao.resetUserPower(RoomSession.getInstance().getTempId(),
					RoomSession.getInstance().getCurrentIndex(), p_userId);

			break;
		case 33554439:
			if (msg.obj == null)
				break;

			String errMsg = (String) msg.obj;
			int errCode = msg.arg2;

			// Only error code 19 is acted on: the stored group and its users are deleted and the
			// sub-room state is cleared.
			if (errCode == 19)
			{
				MessageDialog errorDialog = new MessageDialog(HallActivity.instance, errMsg);
				errorDialog.show();

				DiscussionGroupDao.deleteGroup(RoomSession.getInstance().getTempId(),
						RoomSession.getInstance().getCurrentIndex());
				DiscussionUserDao.deleteRoomUsers(RoomSession.getInstance().getTempId(),
						RoomSession.getInstance().getCurrentIndex());

				// The index is reset after the deletes, which still need the old index as a key.
				RoomSession.getInstance().setCurrentIndex(-1);
				RoomSession.getInstance().setMicOpen(false);
			}
			break;
		}
	}
}
