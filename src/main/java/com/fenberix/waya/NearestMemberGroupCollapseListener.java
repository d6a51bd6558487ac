/*
 * Stores 0 in activity.groupExpanded for a collapsed group in the nearest-member list, so its
 * collapsed state is recorded.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

/**
 * 记录分组的展开状态（1展开，0折叠）
 */
class NearestMemberGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final NearestMemberListExtActivity activity;

	NearestMemberGroupCollapseListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		activity.groupExpanded[groupPosition] = 0;
	}
}
