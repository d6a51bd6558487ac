/*
 * Supplies an expandable list of two member groups for the invite screen. Titles come from
 * activity.groupTitles, and the children come from groupData, which holds one inner ArrayList per
 * group. Each group row picks its arrow from activity.expandedState, which the expand and collapse
 * listeners keep up to date. Each child row shows an avatar, a name and a tick taken from the
 * bean's selected flag; InviteMemberChildClickListener toggles that flag and then calls
 * notifyDataSetChanged. While the activity's empty flag for a group is set, that group's rows show
 * a hint text instead of a member.
 */
package com.fenberix.waya;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.MediaFileUtils;

import java.util.ArrayList;

/**
 * 邀请成员：用户列表与我的关注两组，选中的成员打勾；空组显示一行提示
 */
class InviteMemberAdapter extends BaseExpandableListAdapter {

	final InviteMemberActivity activity;
	private final ArrayList groupData;

	InviteMemberAdapter(InviteMemberActivity activity, ArrayList groupData) {
		this.activity = activity;
		this.groupData = groupData;
	}

	@Override
	public int getGroupCount() {
		return activity.groupTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when groupData holds fewer lists than this position, so a title can still be
		// drawn with no children under it.
		return groupData.size() > groupPosition ? ((ArrayList) groupData.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) groupData.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// An expandedState of 0 draws the closed arrow; any other value draws the open one.
		View view = LayoutInflater.from(activity).inflate(R.layout.category_label_item, null);
		((ImageView) view.findViewById(R.id.imageView)).setImageResource(
				activity.expandedState[groupPosition] == 0 ? R.drawable.drop_item_closed : R.drawable.drop_item_cancel);
		((TextView) view.findViewById(R.id.label)).setText(activity.groupTitles[groupPosition]);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Group 0 follows emptyFriendFlag and group 1 follows emptyAttentionFlag. While a flag is
		// set, every child row of that group shows the hint and no bean is read.
		if ((groupPosition == 0 && activity.emptyFriendFlag) || (groupPosition == 1 && activity.emptyAttentionFlag)) {
			View v = LayoutInflater.from(activity).inflate(R.layout.empty_friendlist, null);
			((TextView) v.findViewById(R.id.txt_name)).setText(groupPosition == 0 ? "用户列表为空哦" : "您还没有关注任何人哦");
			return v;
		}
		View row = LayoutInflater.from(activity).inflate(R.layout.membor_item, null);
		MemberBean m = (MemberBean) getChild(groupPosition, childPosition);
		ImageView check = (ImageView) row.findViewById(R.id.member_row_checkbox);
		check.setVisibility(View.VISIBLE);
		check.setBackgroundResource(m.selected ? R.drawable.discuss_tick_bg2 : R.drawable.discuss_tick_bg);
		String nickName = m.nickname == null ? "" : m.nickname;
		int icon = 0;
		// An avatar number may come before "**". For example "7**..." gives icon 7, while a name
		// with nothing before the marker keeps icon 0.
		if (nickName.indexOf("**") != -1) {
			String str = nickName.substring(0, nickName.indexOf("**"));
			if (!"".equals(str)) {
				icon = Integer.parseInt(str);
			}
			// Only names that carry the marker go through RoomHelper.extractBetweenMarkers; names
			// without it are shown as stored.
			nickName = RoomHelper.extractBetweenMarkers(nickName);
		}
		Bitmap b = MediaFileUtils.loadLocalImage(icon);
		// A null bitmap leaves the default image from the layout.
		if (b != null) {
			((ImageView) row.findViewById(R.id.imageView)).setImageBitmap(b);
		}
		((TextView) row.findViewById(R.id.member_row_name)).setText(nickName);
		return row;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
