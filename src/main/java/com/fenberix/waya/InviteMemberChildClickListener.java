/*
 * Toggles a member's invite selection when a child row is tapped. It keeps MemberBean.selected and
 * activity.selectedMembers in step, then refreshes the adapter and the activity's buttons.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;

import java.util.ArrayList;

/**
 * 分组列表中选择或取消邀请的成员，检查与InviteMemberItemClickListener相同（人数上限5、已在群里、已在邀请中）
 */
class InviteMemberChildClickListener implements ExpandableListView.OnChildClickListener {

	final InviteMemberActivity activity;

	InviteMemberChildClickListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// A tap on an empty group's hint row is consumed and changes nothing.
		if ((groupPosition == 0 && activity.emptyFriendFlag) || (groupPosition == 1 && activity.emptyAttentionFlag)) {
			return true;
		}
		MemberBean member = (MemberBean) ((ArrayList) activity.groupData.get(groupPosition)).get(childPosition);
		if (!member.selected) {
			String userName = RoomHelper.extractBetweenMarkers(member.nickname);
			// The limit is checked first. For example, 3 people in the group plus 2 already picked
			// gives 5, so a new pick is refused even if the user is already in the group.
			if (DiscussGroupActivity.memberList.size() + activity.selectedMembers.size() >= 5) {
				new MessageDialog(activity, "您当前所在的语音群已达人数上限,无法邀请!").show();
				return true;
			}
			if (activity.isInDiscussGroup(member.userId)) {
				new MessageDialog(activity, userName + "已在您当前所在的语音群里了.").show();
				return true;
			}
			// The bean tapped here is unselected, so a match means the same user id was already
			// picked through the other group's bean.
			if (activity.indexOfSelected(member.userId) != -1) {
				new MessageDialog(activity, userName + "已在您当前所在语音群的邀请里了.").show();
				return true;
			}
			member.selected = true;
			activity.selectedMembers.add(member);
		} else {
			// If the user id is not found in selectedMembers, the bean stays marked as selected.
			int selectIndex = activity.indexOfSelected(member.userId);
			if (selectIndex != -1) {
				member.selected = false;
				activity.selectedMembers.remove(selectIndex);
			}
		}
		activity.groupAdapter.notifyDataSetChanged();
		activity.updateButtons();
		return true;
	}
}
