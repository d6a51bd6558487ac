/*
 * Handles a long press in the member list by highlighting the member and opening a dialog, instead
 * of adding items to the context menu. A press in group 0 opens MemberMenuDialog, whose dismiss
 * listener can close the list. A press in group 1 opens MemberActionDialog.
 */
package com.fenberix.waya;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.MemberActionDialog;
import com.fenberix.sdk.actual.ui.MemberMenuDialog;

import java.util.ArrayList;

/**
 * 长按成员：房间用户弹出成员菜单（选了操作后关闭列表回到大厅），关注的人弹出操作对话框；空组的提示行不响应
 */
class NearestMemberContextMenuListener implements View.OnCreateContextMenuListener {

	final NearestMemberListExtActivity activity;

	NearestMemberContextMenuListener(NearestMemberListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		int child = ExpandableListView.getPackedPositionChild(info.packedPosition);
		if ((group == 0 && activity.isNearbyEmpty) || (group == 1 && activity.isRecentEmpty)) {
			return;
		}
		// A long press on a group header gives a child position of -1, so headers are ignored.
		if (group == -1 || child == -1) {
			return;
		}
		activity.adapter.selectMember(group, child);
		activity.adapter.notifyDataSetChanged();
		MemberBean m = (MemberBean) ((ArrayList) activity.groups.get(group)).get(child);
		if (group == 0) {
			// The user's own row in group 0 is still highlighted, but no menu opens for it.
			if (m.userId != RoomSession.getInstance().getCurrentMemberId()) {
				new MemberMenuDialog(activity, m, new NearestMemberMenuDismissListener(this)).show();
			}
		} else {
			new MemberActionDialog(activity, m, true).show();
		}
	}
}
