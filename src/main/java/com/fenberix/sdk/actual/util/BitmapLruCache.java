/*
 * Measures each cached bitmap in bytes (row stride times height), so maxSize is a byte budget, not
 * an entry count.
 */
package com.fenberix.sdk.actual.util;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();
	}
}
