/*
 * Caches the widgets of one GuildDetailAdapter row; reset puts back the default thumbnail and
 * empties the three labels before each rebind.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.waya.R;

class GuildDetailViewHolder{
	
	final GuildDetailAdapter adapter;
	
	/** 最外层容器 */
	RelativeLayout container;
	/** 频道图标 */
	ImageView thumbnail;
	/** 名称 */
	TextView nameLabel;
	/** 频道描述 */
	TextView titleLabel;
	/** 数量 */
	TextView countLabel;
	/** 直播标志 */
	ImageView badge;
	
	public GuildDetailViewHolder(GuildDetailAdapter adapter){
		this.adapter=adapter;
	}
	
	/**
	 * The badge is left alone; getView sets it for every in-range position.
	 */
	public void reset(){
		thumbnail.setImageResource(R.drawable.guild_thumbnail);
		nameLabel.setText("");
		titleLabel.setText("");
		countLabel.setText("");
	}
}
