/*
 * Keeps one member row's avatar and name views. clearViews empties the name and removes the avatar
 * drawable before binding.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberHolder {
	ImageView avatarView;
	TextView nameView;
	final MemberListAdapter2 owner;

	public MemberHolder(MemberListAdapter2 owner) {
		this.owner = owner;
	}

	public void clearViews() {
		this.nameView.setText("");
		this.avatarView.setImageDrawable(null);
	}
}
