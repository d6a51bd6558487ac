/*
 * Holds the views of one member row for GuildMemberListAdapter. Its reset hides the check icon and
 * blanks the name and the avatar, both its background and its bitmap, before the row is filled.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 群成员列表holder
 */
class MemberViewHolder {
	ImageView avatar;
	ImageView rankIcon;
	ImageView checkIcon;
	ImageView addIcon;
	ImageView removeIcon;

	TextView nameView;
	final GuildMemberListActivity activity;

	public MemberViewHolder(GuildMemberListActivity activity) {
		this.activity = activity;
	}

	public void reset() {
		checkIcon.setVisibility(View.GONE);		// 选择图标
		nameView.setText("");					// 名字
		avatar.setBackgroundDrawable(null);		// 清空头像
		avatar.setImageBitmap(null);
	}
}
