/*
 * Holds the state icon and title of one group header row; reset() clears both before
 * MemberListAdapter.getGroupView refills them.
 */
package com.fenberix.waya;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder4 {
	ImageView icon;
	TextView label;
	
	final MemberListAdapter adapter;
	
	GroupViewHolder4(MemberListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void reset() {
		icon.setBackgroundDrawable(null);
		label.setText("");
	}
}
