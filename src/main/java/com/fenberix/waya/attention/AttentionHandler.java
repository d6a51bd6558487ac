/*
 * Dispatches messages for AttentionActvity by their what value and reads and writes the activity's
 * fields directly. It joins a sub-room and invites the pending or selected members. It also
 * reports rejected invites and closes the waiting dialog with an error dialog when a room request
 * or login fails. Other cases reload the discussion groups from DiscussionGroupDao, open a chat
 * screen, or collect selected members and post what 10. Any what value without a case here is
 * passed on, on the same call, to activity.guildInviteHandler. The static RoomHelper.portrait flag
 * is cleared on most failure paths.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.MessageDialog;

import java.util.ArrayList;

class AttentionHandler extends Handler {
	
	/**
	 * Every case reads and writes this activity's fields. No state is kept in the handler itself.
	 */
	final AttentionActvity activity;
	
	AttentionHandler(AttentionActvity activity) {
		this.activity = activity;
	}
	
	@Override
	public void
	handleMessage(Message msg) {
		switch (msg.what) {
		case 22:
			if (msg.obj != null) {
				// msg.obj must be an Integer here. It is unboxed and used as the sub-room id.
				int subid = (Integer) msg.obj;
				VoiceRoomManager.currentInstance().joinSubRoom(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getTempId(), subid);
			}
			break;
		case 34:
			
			// RoomHelper.portrait is static, so clearing it here changes it for every class that
			// reads it.
			RoomHelper.portrait = false;
			
			// inviting picks the single member stored by case 1048614; otherwise every member
			// marked selected in any group is added.
			if (activity.inviting) {
				MemberInfoBean memberInfo = new MemberInfoBean();
				memberInfo.userId = activity.pendingMember.userId;
				memberInfo.nickname = activity.pendingMember.nickname;
				// The member is added to the static HelpDialog.memberList only when
				// indexOfMemberId returns -1, which keeps that list free of duplicates. The chat
				// id query below is sent either way.
				if (activity.indexOfMemberId(memberInfo.userId) == -1)
					HelpDialog.memberList.add(memberInfo);
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.updateMemberStatus();
				}
				// The chat-id reply is handled in GuildInviteHandler case 83886087. Its inviting
				// branch sends the invite to pendingMember and clears inviting.
				VoiceRoomManager.currentInstance().queryChatId(memberInfo.userId);
			} else {
				for (int i = 0; i < activity.groupItems.size(); ++i) {
					for (int j = 0; j < activity.groupItems.get(i).size(); ++j) {
						if (activity.groupItems.get(i).get(j).selected) {
							activity.addRecentMember(activity.groupItems.get(i).get(j));
						}
					}
				}
			}
			
			break;
		case 51:
			if (null !=  msg){
				// The test checks msg, not msg.obj, so a null obj reaches onInviteRejected as
				// null.
				ChatMessage inviteFailed = (ChatMessage) msg.obj;
				activity.onInviteRejected(inviteFailed);
			}
			
			break;
		case 71:
			if (msg.obj != null) {
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				// Only -1 shows the failure dialog. Any other Integer value just dismisses the
				// waiting dialog.
				if ((Integer) msg.obj == -1) {
					new MessageDialog(activity, "进入语音群失败!").show();
					RoomHelper.portrait = false;
				}
			}
			break;
		case 1048615:
			activity.groupList.clear();
			// clear followed by addAll keeps the same groupList object and replaces only its
			// contents.
			activity.groupList.addAll(DiscussionGroupDao.loadGroups());
			activity.tagAdapter.notifyDataSetChanged();
			break;
		case 1048658:
			activity.groupList.clear();
			activity.groupList.addAll(DiscussionGroupDao.loadGroups());
			activity.tagAdapter.notifyDataSetChanged();
			// In pageIndex 1 exactly one of emptyView and listView is visible, depending on whether
			// groupList is empty; any other mode hides both.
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
			break;
		case 1048627:
			if (null != msg) {
				MemberBean memberBean = (MemberBean) msg.obj;
				if (null != memberBean) {
					Intent intent = new Intent(activity,ChatOtherActivity.class);
					// The key "user_id" carries userId and the key "userid" carries nickname.
					intent.putExtra("user_id", memberBean.userId);
					intent.putExtra("userid", memberBean.nickname);
					activity.startActivity(intent);
				}
				
			}
			break;
		case 1048613:
			if (msg != null) {
				ArrayList<MemberBean> list = (ArrayList<MemberBean>) msg.obj;
				// msg.obj must be a non-null list, or list.size() throws. totalCount comes from
				// arg2 whether or not any member is selected.
				activity.totalCount = msg.arg2;
				// addedMembers is rebuilt on each message and keeps only entries with selected
				// set.
				activity.addedMembers.clear();
				if (list.size() != 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).selected) {
							activity.addedMembers.add(list.get(i));
						}
					}
				}
				if(activity.addedMembers.size()>0){
					// There is no case for what 10 in this switch. GuildInviteHandler case 10
					// sends one chat-id query for each entry of addedMembers.
					activity.handler.sendEmptyMessage(10);
				}
			}
			break;
		case 1048614:
			if (msg != null) {
				// pendingMember is stored before the flag is raised; case 34 reads pendingMember
				// whenever inviting is true.
				activity.pendingMember = (MemberBean) msg.obj;
				activity.inviting = true;
				activity.refreshAttentionState();
			}
			break;
		case 1048833:
				SdkLog.verbose(activity.logTag, "申请创建获取语音房间失败");
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				// msg.obj must be non-null, or toString() throws after the dialog has already been
				// dismissed.
				activity.showDialog(msg.obj.toString(), true);
				RoomHelper.portrait = false;
			break;
		case 1048837:
			SdkLog.verbose(activity.logTag, "获取房间(控制连接)服务器信息失败");
			if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
				activity.waitingDialog.dismiss();
			}
			activity.showDialog(msg.obj.toString(), true);
			RoomHelper.portrait = false;
			break;
		case 33554433:
			if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
				activity.waitingDialog.dismiss();
			}
			// arg1 == -1 marks a failed control-connection login and shows msg.obj as the error
			// text. Any other arg1 goes on to requestRoomEntry.
			if (msg.arg1 == -1) {
				SdkLog.verbose(activity.logTag, (String) msg.obj);
				activity.showDialog((String) msg.obj, true);
				RoomHelper.portrait = false;
			}else{
				SdkLog.verbose(activity.logTag, "语音房间(控制连接)登录成功");
				VoiceRoomManager.currentInstance().requestRoomEntry();
			}
			
			break;
			
		case 50331649: {
			// On failure the error text in msg.obj is logged and shown. On success a sub-room
			// invite named "SUB ROOM" is created for the current member id and retry count.
			if (msg.arg1 == -1) {
				SdkLog.verbose(activity.logTag, (String) msg.obj);
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				activity.showDialog((String) msg.obj, true);
				RoomHelper.portrait = false;
			}else{
				SdkLog.verbose(activity.logTag, "语音房间登录成功");
				if (activity.waitingDialog != null && activity.waitingDialog.isShowing()) {
					activity.waitingDialog.dismiss();
				}
				if(RoomSession.getInstance().getTempId()!=0){
					VoiceRoomManager.currentInstance().createSubRoomInvite(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), "SUB ROOM",0);
				}else{
					VoiceRoomManager.currentInstance().createSubRoomInvite(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), "SUB ROOM",0);
				}
			}
			break;
		}
		default:
			// 其余消息由频道邀请处理器处理
			activity.guildInviteHandler.handleMessage(msg);
			break;
		}
	}
	
}
