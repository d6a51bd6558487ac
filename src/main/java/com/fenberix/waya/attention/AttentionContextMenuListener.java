/*
 * Handles a long press on the two-group member list. It decodes the packed position into group and
 * child, and ignores presses on the placeholder row of an empty group or on a group header.
 * Otherwise it marks the pressed row as selected in the adapter so the redraw highlights it, then
 * opens a member action dialog. The dialog gets true for group 0 and false for group 1; no other
 * group opens one.
 */
package com.fenberix.waya.attention;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.ui.MemberActionDialog;

/**
 * 成员列表上下文长按的listener
 */
class AttentionContextMenuListener implements View.OnCreateContextMenuListener {
    final AttentionActvity activity;

    AttentionContextMenuListener(AttentionActvity paramAttentionActvity) {
        this.activity = paramAttentionActvity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        ExpandableListView.ExpandableListContextMenuInfo expandableListContextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

        long packedPosition = expandableListContextMenuInfo.packedPosition;

        // 获取可扩展视图长按位置信息的类型
        ExpandableListView.getPackedPositionType(packedPosition);

        int g = ExpandableListView.getPackedPositionGroup(packedPosition);
        if((g == 0 && activity.attentionEmpty) || (g == 1 && activity.recentEmpty)){
            //若点击了关注列表或陌生人列表的空白区域,则直接返回了.
            return;
        }

        // The child index is -1 when the press lands on a group header. Such presses return here
        // before any selection state changes.
        int c = ExpandableListView.getPackedPositionChild(packedPosition);
        if (g == -1 || c == -1) {
            return;
        }
        // The selection must be stored before notifyDataSetChanged so the redraw paints the
        // highlight. setSelectedPosition also records the member's userId, which the adapter
        // compares when drawing.
        activity.listAdapter.setSelectedPosition(g, c);
        activity.listAdapter.notifyDataSetChanged();

        if (g == 0) {
            MemberBean member = activity.groupItems.get(g).get(c);

            if (member != null) {
                MemberActionDialog dialog = new MemberActionDialog(activity, member, true);
                dialog.show();
            }
        } else if (g == 1) {
            MemberBean member = activity.groupItems.get(g).get(c);

            if (member != null) {
                MemberActionDialog dialog = new MemberActionDialog(activity, member, false);
                dialog.show();
            }
        }
    }
}
