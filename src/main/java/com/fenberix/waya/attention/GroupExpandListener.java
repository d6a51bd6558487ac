/*
 * Sets the group's groupExpanded flag to 1, so the adapter draws that header with left_arrow
 * instead of button_expand_img.
 */
package com.fenberix.waya.attention;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final AttentionActvity activity;

    GroupExpandListener(AttentionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // 设置expanded标志为1,标识是扩展

        activity.groupExpanded[groupPosition] = 1;
    }
}
