/*
 * Stores 1 in activity.groupExpanded for an expanded group, so MyAttentionAdapter draws the open
 * arrow for it.
 */
package com.fenberix.waya;

import android.widget.ExpandableListView;

/**
 * 记录分组的展开状态（1展开，0折叠）
 */
class MyAttentionGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final MyAttentionActivity activity;

	MyAttentionGroupExpandListener(MyAttentionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		activity.groupExpanded[groupPosition] = 1;
	}
}
