/*
 * Confirms the picks made in InviteMemberActivity. Each selected MemberBean is copied into
 * HelpDialog.memberList as a MemberInfoBean, then the whole selection is sent to
 * FenberixActivity's timerHandler and the screen finishes.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.ui.HelpDialog;

/**
 * 功能描述:确定邀请成员进入群组
 */
class InviteMemberConfirmListener implements View.OnClickListener {

	final InviteMemberActivity activity;

	InviteMemberConfirmListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedMembers.size() > 0) {
			for (int i = 0; i < activity.selectedMembers.size(); i++) {
				MemberInfoBean memberInfoBean = new MemberInfoBean();
				memberInfoBean.userId = ((MemberBean) activity.selectedMembers.get(i)).userId;
				memberInfoBean.nickname = ((MemberBean) activity.selectedMembers.get(i)).nickname;
				HelpDialog.memberList.add(memberInfoBean);
				// The group screen is refreshed once for each member added, not once after the
				// loop.
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}
		}
		if (activity.selectedMembers.size() > 0) {
			// Message 1048613 carries the selectedMembers list itself in obj, arg1 fixed at 1, and
			// the current room index in arg2. With nothing selected, no message is sent and the
			// screen just finishes.
			Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048613);
			msg.obj = activity.selectedMembers;
			int isDiscuss = 1;
			msg.arg1 = isDiscuss;
			msg.arg2 = RoomSession.getInstance().getCurrentIndex();
			msg.sendToTarget();

		}
		activity.finish();
	}
}
