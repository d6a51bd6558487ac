/*
 * Handles guild invites, discussion-group invites, follow requests, group deletion and leaving a
 * sub-room for AttentionActvity. Several cases call queryChatId and raise an activity flag first,
 * such as case 72 through case 101, and cases 1048601 and 10. The single reply case 83886087 then
 * picks what to send from those flags and from the addedMembers and recentMembers lists. Its
 * offline branch reports and clears every matching flag and entry. Its online branch sends the
 * pending guild invite and then at most one follow, discussion invite or recent-member invite.
 * Case 1048608 ends a follow by joining the target's channel. Cases 3 and 1048676 release the
 * sockets and audio before changing screens.
 */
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
 * and inviting, which the chat-id reply in case 83886087 checks.
 */
class GuildInviteHandler extends Handler {
	
	/**
	 * All the state these cases share lives in this activity's fields and in static singletons.
	 */
	final AttentionActvity activity;
	
	GuildInviteHandler(AttentionActvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void
	handleMessage(Message msg) {
		switch (msg.what) {
		
		case 10:
			// Each reply is later matched to its member in case 83886087 through indexOfPair.
			for (int i = 0; i < activity.addedMembers.size(); ++i) {
				VoiceRoomManager.currentInstance().queryChatId(activity.addedMembers.get(i).userId);
			}
			break;
		case 100:
			if (msg != null) {
				// tempMember is read later by case 72, case 101 and the offline branch of
				// 83886087. It is stored here even when obj is null.
				activity.tempMember = (MemberBean) msg.obj;
				if (activity.tempMember != null) {
					Intent intent = new Intent(activity, GuildInviteActivity.class);
					activity.startActivity(intent);
				}
			}
			break;
		case 1048624:
			if (msg != null) {
				ChannelInfo info = (ChannelInfo) msg.obj;
				if (info != null) {
					new DiscussionInfoDialog(activity, info).show();
				}
			}
			break;
		case 1048625:
			if (msg != null) {
				ChannelInfo info = (ChannelInfo) msg.obj;
				if (info != null) {
					// The group row and its users are deleted by the (id, level) pair. The reload
					// and visibility update below run even when obj is null.
					DiscussionGroupDao.deleteGroup(info.id,info.level);
					DiscussionUserDao.deleteRoomUsers(info.id, info.level);
				}
				activity.groupList.clear();
				activity.groupList.addAll(DiscussionGroupDao.loadGroups());
				activity.tagAdapter.notifyDataSetChanged();
				// Same visibility rule as case 1048658 of AttentionHandler: one of emptyView and
				// listView shows in pageIndex 1, and neither shows in any other mode.
				if (activity.pageIndex == 1) {
					if (activity.groupList.size() == 0) {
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
				activity.currentGuild = (GuildBean) msg.obj;
				// Sends nothing when guild info is missing, unnamed or has id 0. tempMember must
				// already be set, or its userId access throws.
				if (activity.currentGuild == null || activity.currentGuild.getChannelName() == null || activity.currentGuild.getChannelId() == 0) {
					break;
				}
				ChatMessage msgOut = new ChatMessage();
				// A type 4 message carries the channel name as content and the channel id as
				// guildId. nickname is filled from RoomSession.getSongUrl().
				msgOut.type = 4;
				msgOut.targetId = activity.tempMember.userId;
				msgOut.content = activity.currentGuild.getChannelName();
				msgOut.guildId = activity.currentGuild.getChannelId();
				msgOut.nickname = RoomSession.getInstance().getSongUrl();
				msgOut.flag = 0;
				if (activity.tempMember.chatId != 0) {
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, activity.tempMember.userId, activity.tempMember.chatId);
				} else {
					// no chat id yet: look the user up first
					activity.awaitingUserInfo = true;
					// Case 101 below shows a waiting dialog and queries tempMember's chat id. The
					// reply then sends this same invite in the awaitingUserInfo branch of
					// 83886087.
					activity.handler.sendEmptyMessage(101);
				}
			}
			break;
		case 1048608:
			if (msg != null) {
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				if (FenberixActivity.instance != null) {
					// When FenberixActivity.instance exists, its currentAttention must be
					// non-null, or this line throws. Case 83886087 sets it when a follow is sent.
					FenberixActivity.instance.currentAttention.messageId = -1;
				}
				// A reply that arrives while awaitingFollow is false only dismisses the dialog and
				// resets messageId.
				if (activity.awaitingFollow) {
					if (msg.arg1 == -1) {
						activity.awaitingFollow = false;
						new MessageDialog(activity, "尾随用户失败。").show();
					} else {
						String userInfo = (String) msg.obj;
						if (userInfo != null && !"".equals(userInfo)) {
							// obj must parse as an int, or parseInt throws NumberFormatException.
							// For example, "0" or "-1" shows the not-in-channel dialog, while
							// "1234" joins channel 1234.
							int roomId = Integer.parseInt(userInfo);
							if (roomId == 0 || roomId == -1) {
								new MessageDialog(activity, "用户现在不在任何频道中，无法尾随").show();
							} else {
								RoomHelper.joinChannel(activity, roomId);
							}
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
			// tempMember must already be set by case 100, or reading userId throws.
			VoiceRoomManager.currentInstance().queryChatId(activity.tempMember.userId);
			break;
		case 1048601:
			if (msg.obj != null) {
				activity.listAdapter.notifyDataSetChanged();
				// msg.obj must be an Integer user id. It is kept in followTarget so the follow
				// branch of 83886087 can address the message.
				activity.followTarget = (Integer) msg.obj;
				activity.waitingDialog = new WaitingDialog(activity);
				activity.waitingDialog.show();
				VoiceRoomManager.currentInstance().queryChatId(activity.followTarget);
				// The flag is raised after the query is sent. Both 83886087 and 1048608 check it
				// when their replies arrive.
				activity.awaitingFollow = true;
			}
			break;
		case 83886087:
			if (msg != null) {
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				// A failed lookup clears awaitingUserInfo and awaitingFollow but leaves
				// inviting and the selections unchanged.
				if (msg.arg1 == -1) {
					new MessageDialog(activity, "获取用户信息失败").show();
					activity.awaitingUserInfo = false;
					activity.awaitingFollow = false;
					break;
				}
				UserIdPair info = new UserIdPair();
				// msg.obj must be a UserIdPair. firstValue is passed where a user id goes in
				// sendAttentionEvent, and secondValue where the chat id goes.
				info = (UserIdPair) msg.obj;
				// a chat id of 0 means the user is offline
				if (info.secondValue == 0) {
					// The offline checks below are separate ifs, so one reply can clear several
					// flags and remove a list entry in one pass.
					if (activity.awaitingUserInfo) {
						Toast.makeText(activity, "用户已退出应用,无法邀请", 1500).show();
						activity.awaitingUserInfo = false;
						EmailMessageBean bean = new EmailMessageBean();
						bean.setUserId(activity.tempMember.userId);
						bean.setExtraInfo(activity.tempMember.userId + "");
						bean.setSource(0);
						bean.setType(4);
						// For example, channel name "A" with id 7 gives the content "@$!:A:7".
						// currentGuild must still be set from case 72.
						bean.setContent("@$!:" + activity.currentGuild.getChannelName() + ":" + activity.currentGuild.getChannelId());
						// getVolume() times 1000 plus the milliseconds since createTime; e.g. 100
						// and 2000 ms elapsed give 102000.
						bean.setTime(RoomSession.getInstance().getVolume() * 1000L + (System.currentTimeMillis() - RoomSession.createTime));
						VoiceRoomManager.currentInstance().leaveMessage(activity.tempMember.userId, EmailMessageBean.buildRequest(bean), "");
					}
					if (activity.awaitingFollow) {
						new MessageDialog(activity, "用户不在线，无法尾随").show();
						activity.awaitingFollow = false;
					}
					if (activity.inviting) {
						String name = RoomHelper.extractBetweenMarkers(activity.pendingMember.nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						activity.inviting = false;
					}
					if (activity.indexOfPair(info) != -1) {
						String name = RoomHelper.extractBetweenMarkers(activity.addedMembers.get(activity.indexOfPair(info)).nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						// This is List.remove(int), so the entry is removed by index. A later
						// reply for the same pair no longer finds it.
						activity.addedMembers.remove(activity.indexOfPair(info));
					}
					if (activity.indexOfRecent(info) != -1) {
						String name = RoomHelper.extractBetweenMarkers(activity.recentMembers.get(activity.indexOfRecent(info)).nickname);
						new MessageDialog(activity, name + "不在线，语音群邀请失败").show();
						activity.recentMembers.remove(activity.indexOfRecent(info));
					}
					break;
				}
				// This branch has no break, so a pending follow can be handled by the same reply.
				// The four branches after it each end the case, so at most one of them runs.
				if (activity.awaitingUserInfo) {
					ChatMessage msgOut = new ChatMessage();
					msgOut.type = 4;
					msgOut.targetId = activity.tempMember.userId;
					msgOut.content = activity.currentGuild.getChannelName();
					msgOut.guildId = activity.currentGuild.getChannelId();
					msgOut.nickname = RoomSession.getInstance().getSongUrl();
					msgOut.flag = 0;
					// The chat id comes from the reply, because tempMember.chatId was 0 when case
					// 72 sent this lookup.
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, activity.tempMember.userId, info.secondValue);
					activity.awaitingUserInfo = false;
				}
				if (activity.awaitingFollow) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.type = 7;
					msgSent.targetId = activity.followTarget;
					msgSent.content = "Follow You";
					// The cast keeps only the low 32 bits of the millisecond time. For example,
					// 4294967297 becomes 1, and some times give negative ids.
					msgSent.messageId = (int) System.currentTimeMillis();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, activity.followTarget, info.secondValue);
					if (FenberixActivity.instance != null) {
						// Case 1048608 later sets the messageId of this stored message to -1.
						FenberixActivity.instance.currentAttention = msgSent;
					}
					activity.waitingDialog = new WaitingDialog(activity);
					// This dialog stays up until case 1048608 dismisses it.
					activity.waitingDialog.show();
					break;
				}
				if (activity.inviting) {
					ChatMessage msgOut = new ChatMessage();
					msgOut.type = 3;
					msgOut.targetId = activity.pendingMember.userId;
					msgOut.content = "1";
					// The discussion invite has type 3 and content "1". guildId is the current
					// room index from RoomSession.
					msgOut.guildId = RoomSession.getInstance().getCurrentIndex();
					msgOut.nickname = activity.pendingMember.nickname;
					msgOut.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgOut, info.firstValue, info.secondValue);
					Intent chatIntent = new Intent(activity, DiscussGroupActivity.class);
					// DiscussGroupActivity opens each time an invite to pendingMember is sent.
					activity.startActivity(chatIntent);
					activity.inviting = false;
					break;
				}
				if (activity.indexOfPair(info) != -1) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.type = 3;
					msgSent.targetId = activity.addedMembers.get(activity.indexOfPair(info)).userId;
					msgSent.content = "1";
					msgSent.guildId = RoomSession.getInstance().getCurrentIndex();
					msgSent.nickname = RoomSession.getInstance().getSongUrl();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, info.firstValue, info.secondValue);
					break;
				}
				if (activity.indexOfRecent(info) != -1) {
					ChatMessage msgSent = new ChatMessage();
					msgSent.type = 3;
					msgSent.targetId = activity.recentMembers.get(activity.indexOfRecent(info)).userId;
					msgSent.content = "1";
					msgSent.guildId = RoomSession.getInstance().getCurrentIndex();
					msgSent.nickname = RoomSession.getInstance().getSongUrl();
					msgSent.flag = 0;
					VoiceRoomManager.currentInstance().sendAttentionEvent(msgSent, info.firstValue, info.secondValue);
					// The group screen opens only when no DiscussGroupActivity instance exists. An
					// invite sent while one exists changes nothing else here.
					if (DiscussGroupActivity.instance == null) {
						AttentionActvity.active = false;
						RoomHelper.portrait = false;
						activity.listAdapter.notifyDataSetChanged();
						Intent chatIntent = new Intent(activity, DiscussGroupActivity.class);
						activity.startActivity(chatIntent);
					}
				}
			}
			break;
		case 1048609:
			// The member groups are rebuilt only in pageIndex 0.
			if (activity.pageIndex == 0) {
				activity.groupItems.clear();
				activity.buildGroupItems();
				// With at least two groups, the select button hides only when both of the first two are
				// empty or hidden; with fewer groups it is left as it is.
				if (activity.groupItems != null && activity.groupItems.size() > 1) {
					if ((activity.groupItems.get(0).size() == 0 || activity.attentionEmpty) && (activity.groupItems.get(1).size() == 0 || activity.recentEmpty)) {
						activity.selectModeButton.setVisibility(View.GONE);
					} else {
						activity.selectModeButton.setVisibility(View.VISIBLE);
					}
				}
				activity.listAdapter.notifyDataSetChanged();
			}
			break;
		case 1048626:
			// This runs the same rebuild and select-button rule as case 1048609, but in every
			// pageIndex and without clearing groupItems first.
			activity.buildGroupItems();
			if (activity.groupItems != null && activity.groupItems.size() > 1) {
				if ((activity.groupItems.get(0).size() == 0 || activity.attentionEmpty) && (activity.groupItems.get(1).size() == 0 || activity.recentEmpty)) {
					activity.selectModeButton.setVisibility(View.GONE);
				} else {
					activity.selectModeButton.setVisibility(View.VISIBLE);
				}
			}
			activity.listAdapter.notifyDataSetChanged();
			break;
		case 1048678:
			if (activity.tagAdapter != null) {
				activity.tagAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			// Reconnect and group link are forced on and the sockets and audio released before the
			// group screen opens. selectedIndex must be a valid index into groupList, or get
			// throws IndexOutOfBoundsException.
			if (!VoiceRoomManager.currentInstance().isAutoReconnect()) {
				VoiceRoomManager.currentInstance().setAutoReconnect(true);
			}
			if (!VoiceRoomManager.currentInstance().isGroupLinkUp()) {
				VoiceRoomManager.currentInstance().setGroupLinkUp(true);
			}
			// The temp id is reset before the audio and control sockets are released.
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
			// The extra "guilId" carries the group id and "IN_SUBROOM" carries its level.
			in.putExtra("guilId", activity.groupList.get(activity.selectedIndex).id);
			in.putExtra("IN_SUBROOM",activity.groupList.get(activity.selectedIndex).level);
			activity.startActivity(in);
			break;
		case 1048676:
			// Nothing happens unless the current index is above 0. The sub-room is left on the
			// server before the session fields are reset and the sockets released.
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

				// Message 84 goes to FenberixActivity's uiHandler only when neither GuildActivity
				// nor HallActivity has a live instance.
				if (GuildActivity.instance == null && HallActivity.instance == null && FenberixActivity.instance != null) {
					FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
				}
				// groupItems must hold at least two groups, or get(1) throws. For example, sizes 0
				// and 0 show the empty-list dialog and leave the selections unchanged.
				int f = activity.groupItems.get(0).size();
				int s = activity.groupItems.get(1).size();
				if (f + s == 0) {
					new MessageDialog(activity, "当前关注列表和陌生人列表为空,无法邀请").show();
					break;
				}
				// Each selection is cleared before the screen is marked active and count is reset
				// to 0.
				for (int i = 0; i < activity.groupItems.size(); ++i) {
					for (int j = 0; j < activity.groupItems.get(i).size(); ++j) {
						activity.groupItems.get(i).get(j).selected = false;
					}
				}
				AttentionActvity.active = true;
				activity.count = 0;
				activity.listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
}
