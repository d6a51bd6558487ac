/*
 * Holds the views of one member row; the adapter assigns them after inflating the row.
 */
package com.fenberix.waya.attention;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
	final AttentionActvity activity;
	
	ImageView checkBox;
	ImageView avatarView;
	TextView nameView;
	ImageView removeButton;
	ImageView addButton;
	ImageView inviteButton;
	TextView tagView;
	
	public ChildViewHolder(AttentionActvity activity) {
		this.activity = activity;
	}

	/**
	 * Clears the avatar and name. The view fields must be assigned first, or this throws a
	 * NullPointerException.
	 */
	public void reset() {
		this.avatarView.setBackgroundDrawable(null);
		this.nameView.setText("");
	}
}
