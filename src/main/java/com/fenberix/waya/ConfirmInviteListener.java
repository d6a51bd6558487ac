/*
 * Confirm button for invite mode. It copies each selected member's id and nickname into
 * HelpDialog.memberList and asks any open DiscussGroupActivity to refresh after each one. It then
 * hands the whole selection list to FenberixActivity's timer handler as message 0x100025 with arg1
 * 1. The activity closes even when nothing was selected.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.ui.HelpDialog;

import java.util.ArrayList;

class ConfirmInviteListener implements View.OnClickListener {
	
	final NearestMemberListExtActivity activity;

	ConfirmInviteListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.selectedMembers.size() > 0) {
			for (int i = 0; i < activity.selectedMembers.size(); i++) {
				MemberInfoBean p = new MemberInfoBean();
				p.userId = ((MemberBean) activity.selectedMembers.get(i)).userId;
				p.nickname = ((MemberBean) activity.selectedMembers.get(i)).nickname;// 昵称
				HelpDialog.memberList.add(p);
				if (DiscussGroupActivity.instance != null)
					DiscussGroupActivity.instance.updateMemberStatus();
			}
		}
		
		
		if (activity.selectedMembers.size() > 0) {
			Message m = FenberixActivity.instance.timerHandler
					.obtainMessage(0x100025);
			// The list object itself is sent, so the receiver and the activity share it.
			ArrayList members = activity.selectedMembers;
			m.obj = members;
			m.arg1 = 1;
			m.sendToTarget();
		}
		activity.finish();
	}
}
