/*
 * Stores 0 in activity.expandedState for a collapsed group, so InviteMemberAdapter draws the
 * closed arrow for it.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

/**
 * 记录分组的展开状态（1展开，0折叠）
 */
class InviteMemberGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final InviteMemberActivity activity;

	InviteMemberGroupCollapseListener(InviteMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		activity.expandedState[groupPosition] = 0;
	}
}
