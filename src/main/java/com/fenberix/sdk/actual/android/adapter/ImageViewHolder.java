/*
 * Caches the image view of one emoji cell so a recycled cell skips a fresh lookup.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;

/**
 * 表情model
 *
 */
class ImageViewHolder {
	ImageView imageView;

	public void clearImage() {
		imageView.setImageBitmap(null);
	}
}
