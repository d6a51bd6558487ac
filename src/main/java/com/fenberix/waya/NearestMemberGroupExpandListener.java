/*
 * Stores 1 in activity.groupExpanded for an expanded group in the nearest-member list, so its
 * expanded state is recorded.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

/**
 * 记录分组的展开状态（1展开，0折叠）
 */
class NearestMemberGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final NearestMemberListExtActivity activity;

	NearestMemberGroupExpandListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.groupExpanded[groupPosition] = 1;
	}
}
