/*
 * Caches the avatar and name views of one member row; clearName blanks the name before the row is
 * rebound.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder2 {
	final MemberAdapter adapter;
	ImageView avatarView;
	TextView nameView;

	public MemberViewHolder2(MemberAdapter adapter) {
		this.adapter = adapter;
	}

	public void clearName() {
		nameView.setText("");
	}
}
