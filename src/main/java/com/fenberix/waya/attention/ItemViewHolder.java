/*
 * Holds the child views of one list row so ContactListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.fenberix.waya.attention;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 项目视图支持类
 * 
 */
class ItemViewHolder {
	public LinearLayout container;
	public ImageView avatarView;
	public ImageView iconView;
	public ImageView statusIcon;
	public TextView nameView;
	public TextView timeView;
	public TextView countView;
	public TextView subtitleView;
	public ProgressBar progressBar;
	public ImageView badgeView;
	
	final ContactListAdapter adapter;
	
	ItemViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * Resets the avatar, icon and status backgrounds and empties the three texts; all six views
	 * must already be set, and the time, badge and progress views are left alone.
	 */
	public void clearViews(){
		this.avatarView.setBackgroundDrawable(null);
		this.iconView.setBackgroundDrawable(null);
		this.statusIcon.setBackgroundDrawable(null);
		
		this.countView.setText("");
		this.subtitleView.setText("");
		this.nameView.setText("");
	}
	
}
