/*
 * Caches one row's picture, button and two text views for MemberAdapter.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ImageRowHolder {
    ImageView picture;
    Button button;
    TextView text;
    TextView caption;
	final MemberAdapter channelAdapter;
	

	public ImageRowHolder(MemberAdapter channelAdapter) {
		this.channelAdapter = channelAdapter;
	}
	
	/**
	 * text must be assigned first, or this throws NullPointerException.
	 */
	public void clearText() {
		text.setText("");
	}
}
