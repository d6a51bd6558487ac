package com.fenberix.waya.attention;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.GuildInviteActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.FenberixActivity;

/**
 * Drives the invite and follow steps through the activity flags awaitingUserInfo, awaitingFollow
 * and pendingInvite, which the chat-id reply in case 83886087 checks.
 */
class GuildInviteHandler extends Handler {
	
	final AttentionActvity activity;
	
	GuildInviteHandler(AttentionActvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void
	handleMessage(Message msg) {
		switch (msg.what) {
		
		case 10:
			for (int i = 0; i < activity.selectedMembers.size(); ++i) {
				VoiceRoomManager.currentInstance().queryChatId(activity.selectedMembers.get(i).userId);
			}
			break;
		case 100:
			if (msg != null) {
				activity.inviteTarget = (MemberBean) msg.obj;
				if (activity.inviteTarget != null) {
					Intent intent = new Intent(activity, GuildInviteActivity.class);
					activity.startActivity(intent);
				}
			}
			break;
		case 1048624:
			if (msg != null) {
				ChannelInfo info = new ChannelInfo();
				info = (ChannelInfo) msg.obj;
				if (info != null) {
					new DiscussionInfoDialog(activity, info).show();
				}
			}
			break;
		case 1048625:
			if (msg != null) {
				ChannelInfo info = new ChannelInfo();
				info = (ChannelInfo) msg.obj;
				if (info != null) {
					// The group and its users are deleted by the same (groupId, subRoomId) pair
					// before the reload, so the list no longer shows them.
					DiscussionGroupDao.deleteGroup(info.groupId,info.subRoomId);
					DiscussionUserDao.deleteRoomUsers(info.groupId, info.subRoomId);
				}
				// The reload and view update run even when obj is null.
				activity.channelList.clear();
				activity.channelList.addAll(DiscussionGroupDao.loadGroups());
				activity.groupAdapter.notifyDataSetChanged();
				if (activity.viewMode == 1) {
					if (activity.channelList.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.listView.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.listView.setVisibility(View.VISIBLE);
					}
				} else {
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.GONE);
				}
			}
			break;
		case 72:
			if (msg != null) {
				activity.guildInfo = (GuildBean) msg.obj;
				// Sends nothing when guild info is missing, unnamed or has id 0. inviteTarget must
				// already be set, or its userId access throws.
				if (activity.guildInfo == null || activity.guildInfo.getGuildName() == null || activity.guildInfo.getGuildId() == 0) {
					break;
				}
				ChatMessage msgOut = new ChatMessage();
				msgOut.messageType = 4;
				msgOut.targetId = activity.inviteTarget.userId;
				msgOut.content = activity.guildInfo.getGuildName();
				msgOut.data = activity.guildInfo.getGuildId() + "";
				msgOut.sender = RoomSession.getInstance().getSongUrl();
				msgOut.flag = 0;
				// With no chatId yet, case 101 queries it, and case 83886087 sends the same type-4
				// message once awaitingUserInfo is set and a non-zero chatId arrives.
				if (activity.inviteTarget.chatId != 0) {
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, activity.inviteTarget.userId, activity.inviteTarget.chatId);
				} else {
					// no chat id yet: look the user up first
					activity.awaitingUserInfo = true;
					activity.uiHandler.sendEmptyMessage(101);
				}
			}
			break;
		case 1048608:
			if (msg != null) {
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				if (FenberixActivity.instance != null) {
					FenberixActivity.instance.currentAttention.timestamp = -1;
				}
				if (activity.awaitingFollow) {
					if (msg.arg1 == -1) {
						activity.awaitingFollow = false;
						new MessageDialog(activity, "尾随用户失败。").show();
					} else {
						String userInfo = (String) msg.obj;
						if (userInfo != null && !"".equals(userInfo)) {
							// parseInt throws NumberFormatException on non-numeric text; both 0
							// and -1 mean the user is in no channel.
							int roomId = Integer.parseInt(userInfo);
							if (roomId == 0 || roomId == -1) {
								new MessageDialog(activity, "用户现在不在任何频道中，无法尾随").show();
							} else {
								RoomHelper.joinChannel(activity, roomId);
							}
							// Every branch clears awaitingFollow, so one reply ends one follow
							// attempt.
							activity.awaitingFollow = false;
						} else {
							new MessageDialog(activity, "用户不在线，无法尾随").show();
							activity.awaitingFollow = false;
						}
					}
				}
			}
			break;
		case 101:
			activity.waitingDialog = new WaitingDialog(activity);
			activity.waitingDialog.show();
			VoiceRoomManager.currentInstance().queryChatId(activity.inviteTarget.userId);
			break;
		case 1048601:
			if (msg.obj != null) {
				activity.pagerAdapter.notifyDataSetChanged();
				// msg.obj must be an Integer user id; the follow event is later sent to this id.
				activity.followTarget = (Integer) msg.obj;
				activity.waitingDialog = new WaitingDialog(activity);
				activity.waitingDialog.show();
				VoiceRoomManager.currentInstance().queryChatId(activity.followTarget);
				activity.awaitingFollow = true;
			}
			break;
		case 83886087:
			if (msg != null) {
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				// A failed lookup clears awaitingUserInfo and awaitingFollow but leaves
				// pendingInvite and the selections unchanged.
				if (msg.arg1 == -1) {
					new MessageDialog(activity, "获取用户信息失败").show();
					activity.awaitingUserInfo = false;
					activity.awaitingFollow = false;
					break;
				}
				UserIdPair info = new UserIdPair();
				// obj must be a non-null UserIdPair, or reading chatId throws.
				info = (UserIdPair) msg.obj;
				// a chat id of 0 means the user is offline
				if (info.chatId == 0) {
					// For an offline user every pending request is answered, not just the first:
					// the guild invite becomes a left message, the follow fails and group invites
					// drop the member.
					if (activity.awaitingUserInfo) {
						Toast.makeText(activity, "用户已退出应用,无法邀请", 1500).show();
						activity.awaitingUserInfo = false;
						EmailMessageBean bean = new EmailMessageBean();
						bean.setUserId(activity.inviteTarget.userId);
						bean.setReceiver(activity.inviteTarget.userId + "");
						bean.setStatus(0);
						bean.setType(4);
						// Example: guild name "A" with id 7 gives "@$!:A:7".
						bean.setContent("@$!:" + activity.guildInfo.getGuildName() + ":" + activity.guildInfo.getGuildId());
						// getVolume() times 1000 plus the milliseconds since syncTime; e.g. 100
						// and 2000 ms elapsed give 102000.
						bean.setTime(RoomSession.getInstance().getVolume() * 1000L + (System.currentTimeMillis() - RoomSession.syncTime));
						VoiceRoomManager.currentInstance().leaveMessage(activity.inviteTarget.userId, EmailMessageBean.buildRequest(bean), "");
					}
					if (activity.awaitingFollow) {
						new MessageDialog(activity, "用户不在线，无法尾随").show();
						activity.awaitingFollow = false;
					}
					if (activity.pendingInvite) {
						String name = RoomHelper.extractBetweenMarkers(activity.pendingMember.nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						activity.pendingInvite = false;
					}
					// The index is looked up again for get and remove, so the list must not change
					// in between; remove(int) removes by position.
					if (activity.indexOfSelectedMember(info) != -1) {
						String name = RoomHelper.extractBetweenMarkers(activity.selectedMembers.get(activity.indexOfSelectedMember(info)).nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						activity.selectedMembers.remove(activity.indexOfSelectedMember(info));
					}
					if (activity.indexOfCandidate(info) != -1) {
						String name = RoomHelper.extractBetweenMarkers(activity.candidateMembers.get(activity.indexOfCandidate(info)).nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						activity.candidateMembers.remove(activity.indexOfCandidate(info));
					}
					break;
				}
				// The guild invite does not break, so a follow or group invite can go out in the
				// same reply; after it, only the first matching follow, pending, selected or
				// candidate request is sent.
				if (activity.awaitingUserInfo) {
					ChatMessage msgOut = new ChatMessage();
					msgOut.messageType = 4;
					msgOut.targetId = activity.inviteTarget.userId;
					msgOut.content = activity.guildInfo.getGuildName();
					msgOut.data = activity.guildInfo.getGuildId() + "";
					msgOut.sender = RoomSession.getInstance().getSongUrl();
					msgOut.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, activity.inviteTarget.userId, info.chatId);
					activity.awaitingUserInfo = false;
				}
				if (activity.awaitingFollow) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.messageType = 7;
					msgSent.targetId = activity.followTarget;
					msgSent.content = "Follow You";
					// The cast keeps only the low 32 bits of the millisecond clock, so the value
					// wraps and can be negative.
					msgSent.timestamp = (int) System.currentTimeMillis();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, activity.followTarget, info.chatId);
					if (FenberixActivity.instance != null) {
						// Case 1048608 later sets the timestamp of this stored message to -1.
						FenberixActivity.instance.currentAttention = msgSent;
					}
					// Shown again while the follow is pending; case 1048608 closes it.
					activity.waitingDialog = new WaitingDialog(activity);
					activity.waitingDialog.show();
					break;
				}
				if (activity.pendingInvite) {
					ChatMessage msgOut = new ChatMessage();
					msgOut.messageType = 3;
					msgOut.targetId = activity.pendingMember.userId;
					msgOut.content = "1";
					msgOut.data = RoomSession.getInstance().getCurrentIndex() + "";
					msgOut.sender = activity.pendingMember.nickname;
					msgOut.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, info.userId, info.chatId);
					Intent chatIntent = new Intent(activity, DiscussGroupActivity.class);
					activity.startActivity(chatIntent);
					activity.pendingInvite = false;
					break;
				}
				if (activity.indexOfSelectedMember(info) != -1) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.messageType = 3;
					msgSent.targetId = activity.selectedMembers.get(activity.indexOfSelectedMember(info)).userId;
					msgSent.content = "1";
					msgSent.data = RoomSession.getInstance().getCurrentIndex() + "";
					msgSent.sender = RoomSession.getInstance().getSongUrl();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, info.userId, info.chatId);
					break;
				}
				if (activity.indexOfCandidate(info) != -1) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.messageType = 3;
					msgSent.targetId = activity.candidateMembers.get(activity.indexOfCandidate(info)).userId;
					msgSent.content = "1";
					msgSent.data = RoomSession.getInstance().getCurrentIndex() + "";
					msgSent.sender = RoomSession.getInstance().getSongUrl();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, info.userId, info.chatId);
					// DiscussGroupActivity is opened only when no instance exists; otherwise the
					// invite is sent without navigating.
					if (DiscussGroupActivity.instance == null) {
						AttentionActvity.active = false;
						RoomHelper.portrait = false;
						activity.pagerAdapter.notifyDataSetChanged();
						Intent chatIntent = new Intent(activity, DiscussGroupActivity.class);
						activity.startActivity(chatIntent);
					}
				}
			}
			break;
		case 1048609:
			// The member groups are rebuilt only in viewMode 0.
			if (activity.viewMode == 0) {
				activity.memberGroups.clear();
				activity.rebuildGroups();
				// With at least two groups, the badge hides only when both of the first two are
				// empty or hidden; with fewer groups it is left as it is.
				if (activity.memberGroups != null && activity.memberGroups.size() > 1) {
					if ((activity.memberGroups.get(0).size() == 0 || activity.hideFirstGroup) && (activity.memberGroups.get(1).size() == 0 || activity.hideSecondGroup)) {
						activity.badgeView.setVisibility(View.GONE);
					} else {
						activity.badgeView.setVisibility(View.VISIBLE);
					}
				}
				activity.pagerAdapter.notifyDataSetChanged();
			}
			break;
		case 1048626:
			activity.rebuildGroups();
			if (activity.memberGroups != null && activity.memberGroups.size() > 1) {
				if ((activity.memberGroups.get(0).size() == 0 || activity.hideFirstGroup) && (activity.memberGroups.get(1).size() == 0 || activity.hideSecondGroup)) {
					activity.badgeView.setVisibility(View.GONE);
				} else {
					activity.badgeView.setVisibility(View.VISIBLE);
				}
			}
			activity.pagerAdapter.notifyDataSetChanged();
			break;
		case 1048678:
			if (activity.groupAdapter != null) {
				activity.groupAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			// Reconnect and group link are forced on and the sockets and audio released before the
			// group screen opens. selectedIndex must be a valid index into channelList, or get
			// throws IndexOutOfBoundsException.
			if (!VoiceRoomManager.currentInstance().isAutoReconnect()) {
				VoiceRoomManager.currentInstance().setAutoReconnect(true);
			}
			if (!VoiceRoomManager.currentInstance().isGroupLinkUp()) {
				VoiceRoomManager.currentInstance().setGroupLinkUp(true);
			}
			RoomSession.getInstance().setTempId(0);
			if (AudioSocketManager2.getInstance() != null) {
				AudioSocketManager2.getInstance().releaseAll();
			}
			if (ControlSocketManager2.getInstance() != null) {
				ControlSocketManager2.getInstance().disconnectAll();
			}
			if (AudioExtManager.getInstance() != null) {
				AudioExtManager.getInstance().release();
			}
			Intent in = new Intent(activity, DiscussGroupActivity.class);
			in.putExtra("guilId", activity.channelList.get(activity.selectedIndex).groupId);
			in.putExtra("IN_SUBROOM",activity.channelList.get(activity.selectedIndex).subRoomId);
			activity.startActivity(in);
			break;
		case 1048676:
			// Acts only when currentIndex is above 0; the sub room is left before the socket room
			// and before local state is reset.
			if (RoomSession.getInstance().getCurrentIndex() > 0) {
				DiscussGroupActivity.memberList.clear();
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
				if (VoiceRoomManager.currentInstance() != null) {
					VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
					VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId(), 0);
					VoiceRoomManager.currentInstance().leaveSocketRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId());
					VoiceRoomManager.currentInstance().setAutoReconnect(true);
					VoiceRoomManager.currentInstance().setGroupLinkUp(true);
				}

				RoomSession.getInstance().setTempId(0);
				// Setting -1 makes the guard above fail if this message comes again.
				RoomSession.getInstance().setCurrentIndex(-1);
				RoomSession.getInstance().setMicOpen(false);
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
				if (AudioSocketManager2.getInstance() != null) {
					AudioSocketManager2.getInstance().releaseAll();
				}
				if (ControlSocketManager2.getInstance() != null) {
					ControlSocketManager2.getInstance().disconnectAll();
				}
				if (AudioExtManager.getInstance() != null) {
					AudioExtManager.getInstance().release();
				}

				if (GuildActivity.instance == null && HallActivity.instance == null && FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
				}
				// Needs at least two groups, or get throws. The room has already been left when
				// this empty check stops.
				int f = activity.memberGroups.get(0).size();
				int s = activity.memberGroups.get(1).size();
				if (f + s == 0) {
					new MessageDialog(activity, "当前关注列表和陌生人列表为空,无法邀请").show();
					break;
				}
				for (int i = 0; i < activity.memberGroups.size(); ++i) {
					for (int j = 0; j < activity.memberGroups.get(i).size(); ++j) {
						// All selections are cleared before selection starts again with group 0.
						activity.memberGroups.get(i).get(j).selected = false;
					}
				}
				AttentionActvity.active = true;
				activity.selectedGroup = 0;
				activity.pagerAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
}
