/*
 * Supplies MyAttentionActivity with an expandable list of two groups: followed users and recent
 * contacts. Titles come from activity.groupTitles, and the children come from one inner ArrayList
 * per group. Each group row picks its arrow from activity.groupExpanded, which the expand and
 * collapse listeners keep up to date. Child rows show only an avatar and a name, and
 * MyAttentionChildClickListener reads the same beans through getChild.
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
 * 我的关注与最近联系人两组；空组显示一行提示
 */
class MyAttentionAdapter extends BaseExpandableListAdapter {

	final MyAttentionActivity activity;
	private final ArrayList groups;

	MyAttentionAdapter(MyAttentionActivity activity, ArrayList groups) {
		this.activity = activity;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return activity.groupTitles.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Gives 0 when groups holds fewer lists than this position, so a title can still be drawn
		// with no children under it.
		return groups.size() > groupPosition ? ((ArrayList) groups.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groupTitles[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((ArrayList) groups.get(groupPosition)).get(childPosition);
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
		View view = LayoutInflater.from(activity).inflate(R.layout.category_label_item, null);
		ImageView icon = (ImageView) view.findViewById(R.id.imageView);
		// A value of 0 draws the closed arrow; any other value draws the open one.
		icon.setImageResource(activity.groupExpanded[groupPosition] == 0 ? R.drawable.drop_item_closed
				: R.drawable.drop_item_cancel);
		((TextView) view.findViewById(R.id.label)).setText(activity.groupTitles[groupPosition]);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// isAttentionEmpty controls group 0 and isRecentEmpty controls group 1. While a flag is
		// set, each child row shows the hint and no bean is read.
		if ((groupPosition == 0 && activity.isAttentionEmpty) || (groupPosition == 1 && activity.isRecentEmpty)) {
			View v = LayoutInflater.from(activity).inflate(R.layout.empty_friendlist, null);
			((TextView) v.findViewById(R.id.txt_name)).setText(groupPosition == 0 ? "您还没有关注任何人哦" : "没有最近联系人");
			return v;
		}
		View row = LayoutInflater.from(activity).inflate(R.layout.membor_item, null);
		// InviteMemberAdapter also uses this row layout. Here the badge, checkbox and add/remove
		// icons are hidden, so only the avatar and name remain.
		row.findViewById(R.id.member_row_badge).setVisibility(View.GONE);
		row.findViewById(R.id.member_row_checkbox).setVisibility(View.GONE);
		row.findViewById(R.id.img_frdlist_add).setVisibility(View.GONE);
		row.findViewById(R.id.img_frdlist_remove).setVisibility(View.GONE);
		MemberBean m = (MemberBean) getChild(groupPosition, childPosition);
		// 昵称前 "**" 之前的数字是头像编号
		String nickName = m.nickname == null ? "" : m.nickname;
		int icon = 0;
		if (nickName.indexOf("**") != -1) {
			icon = Integer.parseInt(nickName.substring(0, nickName.indexOf("**")));
			// Only names that carry the marker go through RoomHelper.extractBetweenMarkers before
			// display.
			nickName = RoomHelper.extractBetweenMarkers(nickName);
		}
		// A name without the marker keeps icon 0, and a null bitmap leaves the layout's default
		// avatar.
		Bitmap b = MediaFileUtils.loadLocalImage(icon);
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
