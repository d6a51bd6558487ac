/*
 * Caches one message row's title, time, content, avatar and delete button views. clearViews
 * empties only the three texts, because the adapter sets the avatar and the button listener on
 * every bind.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MessageHolder {
	TextView titleView;
	TextView timeView;
	TextView contentView;
	ImageView avatarView;
	Button deleteButton;
	final MessageListAdapter owner;

	public MessageHolder(MessageListAdapter owner) {
		this.owner = owner;
	}

	public void clearViews() {
		this.titleView.setText("");
		this.timeView.setText("");
		this.contentView.setText("");
	}
}
