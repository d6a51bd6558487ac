/*
 * Caches the three views of a room row for MainListExtAdapter. reset() restores the default room
 * image and blank texts, so a recycled row shows nothing stale before binding.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.waya.R;

class MainListExtViewHolder {
	ImageView avatar;
	TextView nameView;
	TextView descView;
	final MainListExtAdapter adapter;
	
	public MainListExtViewHolder(MainListExtAdapter a) {
		adapter = a;
	}
	
	public void reset()
	{
		avatar.setBackgroundResource(R.drawable.default_room);
		nameView.setText("");
		descView.setText("");
	}
}
