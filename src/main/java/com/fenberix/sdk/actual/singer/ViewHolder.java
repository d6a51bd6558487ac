/*
 * Caches one row's child views so SingerListAdapter looks them up once per inflated row rather
 * than on every bind.
 */
package com.fenberix.sdk.actual.singer;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 适配器的viewholder
 * 
 * 
 */
public final class ViewHolder {
	final SingerListAdapter _this;
	TextView indexText; // 序号数字
	ImageView playingIcon; // 播放ICON
	TextView titleText; // 歌曲名
	TextView artistText; // 歌手
	LinearLayout rowLayout; // 内容布局
	ImageView playButton;

	public ViewHolder(SingerListAdapter t) {
		_this = t;
	}
}
