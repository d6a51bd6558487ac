/*
 * Stores 1 in activity.expandedState for an expanded group, so InviteMemberAdapter draws the open
 * arrow for it.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

/**
 * 记录分组的展开状态（1展开，0折叠）
 */
class InviteMemberGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final InviteMemberActivity activity;

	InviteMemberGroupExpandListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.expandedState[groupPosition] = 1;
	}
}
