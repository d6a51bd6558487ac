/*
 * Holds the widgets of one compact guild row; GuildCompactAdapter fills the fields after inflating
 * and reuses the holder through the view tag when the list recycles the row.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 中间的快速搜索和收藏的list-viewholder
 * 
 *
 */
class CompactGuildViewHolder{
	
	final GuildCompactAdapter adapter;
	
	ImageView icon;
	TextView label;
	Button actionButton;
	
	public CompactGuildViewHolder(GuildCompactAdapter adapter){
		this.adapter=adapter;
	}
	
	/**
	 * Must run before each bind, because getView only turns the icon and special label colour on
	 * for some channels, so a recycled row would otherwise keep them.
	 */
	public void reset(){
		icon.setVisibility(View.GONE);
		label.setText("");
		label.setTextColor(adapter.defaultTextColor);
		actionButton.setVisibility(View.GONE);
	}
}
