/*
 * Caches the icon and selection-mark views of one AssetImageAdapter row; reset() restores the
 * usericon background before a new asset is drawn.
 */
package com.fenberix.waya;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView icon;
	ImageView selectedMark;
	
	final AssetImageAdapter adapter;
	public ImageViewHolder(AssetImageAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void reset() {
		icon.setBackgroundResource(R.drawable.usericon);
	}
}
