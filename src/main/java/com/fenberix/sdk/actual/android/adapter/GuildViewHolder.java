/*
 * Holds the widgets of one GuildAdapter row; GuildAdapter fills the fields after inflating and
 * reuses the holder through the view tag.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 频道列表中的viewholder 用在频道列表中的适配器
 * 
 *
 */
class GuildViewHolder {
	
	final GuildAdapter adapter;
	
	/** 频道前面的圆点标识 */
	ImageView icon;
	/** 频道名称和数字号 */
	TextView label;
	/** 取消收藏按钮 */
	Button actionButton;
	/** 条目容器 */
	LinearLayout container;
	
	public GuildViewHolder(GuildAdapter adapter){
		this.adapter=adapter;
	}
	
	/**
	 * Clears the state that getView only turns on for some channels, so a recycled row starts
	 * plain.
	 */
	public void reset(){
		icon.setVisibility(View.GONE);
		label.setText("");
		label.setTextColor(adapter.defaultTextColor);
		actionButton.setVisibility(View.GONE);
	}
}
