/*
 * Caches one head icon row's image and selection mark; reset restores the placeholder before each
 * rebind.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;

import com.fenberix.waya.R;

/**
 * 头像选择-头像适配器-holder
 * 
 *
 */
class HeadIconViewHolder {
	
	final HeadIconAdapter adapter;
	
	ImageView image;
	ImageView selectedMark;
	
	public HeadIconViewHolder(HeadIconAdapter adapter){
		this.adapter=adapter;
	}
	
	public void reset(){
		image.setBackgroundResource(R.drawable.head_circle);
	}
}
