/*
 * Records in the activity's groupExpanded array that a group was collapsed. The adapter reads this
 * flag to pick the group header icon.
 */
package com.fenberix.waya.attention;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final AttentionActvity activity;

    GroupCollapseListener(AttentionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // 设置expanded标志为0,标识是不扩展
        activity.groupExpanded[groupPosition] = 0;
    }
}
