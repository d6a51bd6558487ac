/*
 * Caches one group header's icon and label views for reuse; reset blanks both before the row is
 * refilled.
 */
package com.fenberix.waya;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分组左侧icon,文字的holder
 */
class GroupViewHolder {
	ImageView icon;
	TextView label;
	final GuildMemberListAdapter adapter;
	GroupViewHolder(GuildMemberListAdapter adapter) {
		this.adapter = adapter;
	}
	public void reset() {
		icon.setBackgroundDrawable(null);
		label.setText("");
	}
}
