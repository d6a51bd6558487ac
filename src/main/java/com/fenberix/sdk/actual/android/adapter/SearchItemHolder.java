/*
 * Caches the six child views of one search result row, plus the adapter that built it. reset
 * restores the default avatar image and empties the three text views. It leaves container and
 * badge backgrounds for the adapter to set on each bind.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.waya.R;

/**
 * 搜索结果列表item视图，缓存数据于此避免重复创建
 * 
 */
class SearchItemHolder {
	/**
	 * 整个列表项容器
	 */
	RelativeLayout container;
	/**
	 * 频道头像
	 */
	ImageView avatar;
	/**
	 *  角标
	 */
	ImageView badge;
	TextView name;
	TextView title;
	TextView count;
	/**
	 * 持有此ViewHolder的Adapter
	 */
	final RoomSearchAdapter adapter;
	
	public SearchItemHolder(RoomSearchAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 用完之后回收时调用，避免被重用时仍有上次使用时遗留的数据
	 */
	public void reset() {
		avatar
				.setImageResource(R.drawable.yw_search_result_img_default_avatar_yellow);
		name.setText("");
		title.setText("");
		count.setText("");
	}
}
