/*
 * Toggles a member's selection in the invite list. A new pick is refused if the group would be
 * over its limit, the member is already in the group, or the member is already selected. Selection
 * is kept in two places that must stay in step: the MemberBean.selected flag and the activity's
 * selectedMembers list.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;

/**
 * 功能描述: 列表点击事件
 */
class InviteMemberItemClickListener implements AdapterView.OnItemClickListener {

	final InviteMemberActivity activity;

	InviteMemberItemClickListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (((MemberBean) activity.userList.get(position)).selected == false) {
			String userName = RoomHelper.extractBetweenMarkers(((MemberBean) activity.userList.get(position)).nickname);
			// Existing members plus pending picks may not reach 5. For example, 3 members and 2
			// picks make 5, so another pick is refused with a message.
			if (DiscussGroupActivity.memberList.size() + activity.selectedMembers.size() >= 5) {
				MessageDialog muster = new MessageDialog(activity, "您当前所在的语音群已达人数上限,无法邀请!");
				muster.show();
				return;
			}
			if (activity.isInDiscussGroup(((MemberBean) activity.userList.get(position)).userId)) {
				MessageDialog muster = new MessageDialog(activity, userName + "已在您当前所在的语音群里了.");
				muster.show();
				return;
			}
			if (activity.indexOfSelected(((MemberBean) activity.userList.get(position)).userId) != -1) {
				MessageDialog muster = new MessageDialog(activity, userName + "已在您当前所在语音群的邀请里了.");
				muster.show();
				return;
			}
			((MemberBean) activity.userList.get(position)).selected = true;
			activity.selectedMembers.add(activity.userList.get(position));
		} else {
			// Deselecting finds the entry by userId, not by position. If no entry is found, the
			// flag stays set and the list is unchanged.
			int selectIndex = activity.indexOfSelected(((MemberBean) activity.userList.get(position)).userId);
			if (selectIndex != -1) {
				((MemberBean) activity.userList.get(position)).selected = false;
				activity.selectedMembers.remove(selectIndex);
			}
		}
		// Reached after any selection change or a deselect click; a refused pick returns before
		// the list and buttons are refreshed.
		activity.userAdapter.notifyDataSetChanged();
		activity.updateButtons();
		return;
	}
}
