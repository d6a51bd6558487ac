package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

class GuildMessageHandler extends Handler {
	final GuildActivity guildActivity;

	GuildMessageHandler(GuildActivity guildActivity) {
		this.guildActivity = guildActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // an invited user declined
			if (msg.obj != null) {
				int userId = msg.arg1;
				String name = (String) msg.obj;
				int removeIndex = -1;
				for (int i = 0; i < HelpDialog.memberList.size(); i++) {
					if (((MemberInfoBean) HelpDialog.memberList.get(i)).userId == userId) {
						removeIndex = i;
					}
				}
				if (removeIndex != -1) {
					HelpDialog.memberList.remove(removeIndex);
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.updateMemberStatus();
					}
				}
				new MessageDialog(guildActivity, name + "拒绝了加入到 您的语音小分队")
						.show();
			}
			break;

		case 3:
			if (msg.obj != null) {
				String text = (String) msg.obj;
				int senderId = msg.arg1;
				String senderName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (senderId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
						senderName = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
					}
				}
				if (text.length() >= 4) {
					new ChatMessage(0, senderId, senderName, 0, "", text.substring(4, text.length()), 0,
							System.currentTimeMillis());
				}
			}
			break;

		case 4:
			if (msg.obj != null) {
				String text = (String) msg.obj;
				int senderId = msg.arg1;
				String senderName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (senderId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
						senderName = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
					}
				}
				String targetName = "";
				int targetId = -1;
				// the target id sits between the 4-char prefix and a \u0001 separator
				int separatorIndex = text.indexOf(1);
				if (separatorIndex >= 4) {
					targetName = text.substring(4, separatorIndex);
					try {
						targetId = Integer.parseInt(targetName);
					} catch (NumberFormatException e) {
						break;
					}
					for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
						if (targetId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
							targetName = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
						}
					}
				}
				if (separatorIndex >= 4) {
					new ChatMessage(0, senderId, senderName, targetId, targetName,
							text.substring(++separatorIndex, text.length()), 1, System.currentTimeMillis());
					break;
				}
				if (text.length() >= 4) {
					new ChatMessage(0, senderId, senderName, targetId, targetName, text.substring(4, text.length()), 1,
							System.currentTimeMillis());
				}
			}
			break;

		case 5:
			if (msg.obj != null) {
				String text = (String) msg.obj;
				int senderId = msg.arg1;
				String senderName = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (senderId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId) {
						senderName = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
					}
				}
				if (text.length() >= 4) {
					new ChatMessage(0, senderId, senderName, RoomSession.getInstance().getCurrentMemberId(), "",
							text.substring(4, text.length()), 2, System.currentTimeMillis());
				}
			}
			break;

		case 6: // the invited user is already in another voice group
			if (msg.obj != null) {
				int userId = msg.arg1;
				String name = (String) msg.obj;
				int removeIndex = -1;
				for (int i = 0; i < HelpDialog.memberList.size(); i++) {
					if (((MemberInfoBean) HelpDialog.memberList.get(i)).userId == userId) {
						removeIndex = i;
					}
				}
				if (removeIndex != -1) {
					HelpDialog.memberList.remove(removeIndex);
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.updateMemberStatus();
					}
				}
				ChatMessage message = new ChatMessage();
				message.label = "您邀请的 " + name
						+ " 正处于另外的实时语音群组中.";
				message.level = 1;
				guildActivity.addMessage(message);
				if (DiscussGroupActivity.instance != null) {
				}
			}
			break;

		case 18: // invite a user, creating the team first if there is none
			if (msg.obj != null) {
				int inviteeId = (Integer) msg.obj;
				if (RoomSession.getInstance().getCurrentIndex() != -1) {
					String command = "INVI" + RoomSession.getInstance().getCurrentIndex() + "ROOM"
							+ RoomSession.getInstance().getSongUrl() + "\0";
					try {
						VoiceRoomManager.currentInstance().sendPassThrough(RoomSession.getInstance().getCurrentMemberId(),
								inviteeId, command.getBytes("UTF-8"), RoomSession.getInstance().getCurrentIndex());
						break;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						break;
					}
				}
				RoomSession.getInstance().setSeatCount(inviteeId);
				VoiceRoomManager.currentInstance().createSubRoomInvite(RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getGuildId(), "TEAM", 0);
			}
			break;

		case 21:
			if (msg.obj != null) {
				int firstArg = msg.arg1;
				int secondArg = msg.arg2;
				String account = (String) msg.obj;
				new InviteFormDialog(guildActivity, firstArg, secondArg, account, true).show();
			}
			break;

		case 22:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				VoiceRoomManager.currentInstance().joinSubRoom(RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(), userId);
			}
			break;

		case 23: // leave the current team
			{
				guildActivity.closeTeamPanel();
				if (RoomSession.getInstance().getCurrentIndex() != -1 && RoomSession.getInstance().getCurrentIndex() != 0) {
					if (HelpDialog.instance != null) {
						HelpDialog.instance.close();
					}
					guildActivity.uiHandler.sendEmptyMessage(64);
					VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(),
							RoomSession.getInstance().getGuildId(), RoomSession.getInstance().getCurrentIndex());
					break;
				}
				if (!RoomHelper.switchingRoom) {
					RoomSession.getInstance().setCurrentIndex(-1);
				}
				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.messages.clear();
				guildActivity.uiHandler.sendEmptyMessage(64);
				break;
			}

		case 33: // reject an invitation
			if (msg.obj != null) {
				int inviterId = msg.arg1;
				int teamId = (Integer) msg.obj;
				try {
					String command = "REJE" + RoomSession.getInstance().getSongUrl() + "\0";
					VoiceRoomManager.currentInstance().sendPassThrough(RoomSession.getInstance().getCurrentMemberId(),
							inviterId, command.getBytes("UTF-8"), teamId);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;

		case 34:
			guildActivity.roomNumberText.setVisibility(View.VISIBLE);
			if (DiscussGroupActivity.instance == null) {
				Intent intent = new Intent(guildActivity, DiscussGroupActivity.class);
				guildActivity.startActivity(intent);
			}
			guildActivity.syncInviteList();
			break;

		case 39: // cancel an invitation
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				guildActivity.memberAdapter.notifyDataSetChanged();
				String command = "CANC" + RoomSession.getInstance().getSongUrl() + "\0";
				try {
					VoiceRoomManager.currentInstance().sendPassThrough(RoomSession.getInstance().getCurrentMemberId(),
							userId, command.getBytes("UTF-8"), RoomSession.getInstance().getCurrentIndex());
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				int removeIndex = -1;
				for (int i = 0; i < HelpDialog.memberList.size(); i++) {
					if (userId == ((MemberInfoBean) HelpDialog.memberList.get(i)).userId) {
						removeIndex = i;
					}
				}
				if (removeIndex != -1) {
					HelpDialog.memberList.remove(removeIndex);
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.updateMemberStatus();
					}
				}
				if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2) {
					guildActivity.closeTeamPanel();
					guildActivity.uiHandler.sendEmptyMessage(23);
				}
			}
			break;

		case 40:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				guildActivity.removeInvitee(userId);
				guildActivity.removeTeamMember(userId);
			}
			break;

		case 50:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				guildActivity.removeInvitee(userId);
				guildActivity.removeTeamMember(userId);
				if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2) {
					guildActivity.closeTeamPanel();
					guildActivity.uiHandler.sendEmptyMessage(23);
				}
			}
			break;

		case 51: // refuse an invitation while already in a voice group
			if (msg.obj != null) {
				int teamId = msg.arg1;
				int inviterId = msg.arg2;
				String name = (String) msg.obj;
				try {
					String command = "UNJO" + RoomSession.getInstance().getSongUrl() + "\0";
					VoiceRoomManager.currentInstance().sendPassThrough(RoomSession.getInstance().getCurrentMemberId(),
							inviterId, command.getBytes("UTF-8"), teamId);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ChatMessage message = new ChatMessage();
				message.label = name
						+ " 向您发起实时语音邀请，您正处于一个实时语音群组中，无法接受邀请.";
				message.level = 1;
				guildActivity.addMessage(message);
				if (HelpDialog.instance != null) {
					HelpDialog.instance.addMessage(message);
				}
			}
			break;

		case 52: // sending an invitation failed
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				String name = guildActivity.getMemberName(userId);
				guildActivity.removeInvitee(userId);
				guildActivity.removeTeamMember(userId);
				new MessageDialog(guildActivity, "发送给" + name + "实时对讲邀请失败").show();
				if (HelpDialog.memberList.size() == 0 && HelpDialog.speakerList.size() < 2) {
					guildActivity.closeTeamPanel();
					guildActivity.uiHandler.sendEmptyMessage(23);
				}
			}
			break;

		case 54:
			guildActivity.closeTeamPanel();
			break;

		case 64:
			guildActivity.roomNumberText.setVisibility(View.GONE);
			break;

		case 66:
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getGuildId(),
						RoomSession.getInstance().getCurrentMemberId(), 0);
			}
			break;

		case 67:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				DiscussionUserDao.resetRoomPower(RoomSession.getInstance().getGuildId(),
						RoomSession.getInstance().getCurrentIndex());
				DiscussionUserDao.resetUserPower(RoomSession.getInstance().getGuildId(),
						RoomSession.getInstance().getCurrentIndex(), userId);
			}
			break;

		case 68:
			if (msg.obj != null) {
				int userId = (Integer) msg.obj;
				guildActivity.updateMemberState(userId);
			}
			break;

		case 69:
			if (msg.obj != null) {
				new ArrayList<>();
				ArrayList members = (ArrayList) msg.obj;
				if (members.size() != 0) {
					for (int i = 0; i < members.size(); i++) {
						guildActivity.addTeamMember((MemberInfoBean) members.get(i));
					}
					guildActivity.refreshTeamMembers();
				}
			}
			break;

		case 70:
			if (guildActivity.loadingDialog != null && !guildActivity.loadingDialog.isShowing()) {
				guildActivity.loadingDialog.show();
			}
			break;

		case 71:
			if (msg.obj != null) {
				if (guildActivity.loadingDialog != null && guildActivity.loadingDialog.isShowing()) {
					guildActivity.loadingDialog.dismiss();
				}
				if (((Integer) msg.obj).intValue() == -1) {
					new MessageDialog(guildActivity, "进入语音群组失败!").show();
				}
			}
			break;

		case 1048613:
			if (msg != null) {
				new MemberBean();
				MemberBean member = (MemberBean) msg.obj;
			}
			break;

		case 1048614:
			if (msg != null) {
				new MemberBean();
				MemberBean member = (MemberBean) msg.obj;
			}
			break;

		case 33554439:
			if (msg.obj != null) {
				String text = (String) msg.obj;
				if (msg.arg2 == 19) {
					new MessageDialog(GuildActivity.instance, text).show();
					DiscussionGroupDao.deleteGroup(RoomSession.getInstance().getRetryCount(),
							RoomSession.getInstance().getCurrentIndex());
					DiscussionUserDao.deleteRoomUsers(RoomSession.getInstance().getRetryCount(),
							RoomSession.getInstance().getCurrentIndex());
					RoomSession.getInstance().setCurrentIndex(-1);
					RoomSession.getInstance().setMicOpen(false);
				}
			}
			break;

		case 50331683:
			if (msg.obj != null && ((Integer) msg.obj).intValue() == -1) {
				new MessageDialog(guildActivity, "设置语音群组失败!").show();
			}
			break;

		default:
			break;
		}
	}
}
