/*
 * Holds the icon and label views of one group header row. reset clears both, so they must be
 * assigned before it is called.
 */
package com.fenberix.waya.attention;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
	final MemberListAdapter adapter;
	ImageView iconView;
	TextView labelView;
	
	GroupViewHolder(MemberListAdapter paramMemberListAdapter)
	{
		this.adapter = paramMemberListAdapter;
	}
	
	public void reset() {
		this.iconView.setBackgroundDrawable(null);
		this.labelView.setText("");
	}
}
