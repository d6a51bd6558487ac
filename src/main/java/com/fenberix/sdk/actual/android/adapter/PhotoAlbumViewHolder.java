/*
 * Holds the cover image of one album cell. reset() drops the previous image and restores the
 * empty-album background before a recycled cell is bound.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;

import com.fenberix.waya.R;

class PhotoAlbumViewHolder {
	ImageView cover;
	
	final PhotoAlbumAdapter adapter;
	
	PhotoAlbumViewHolder(PhotoAlbumAdapter a) {
		adapter = a;
	}
	
	public void reset()
	{
		cover.setImageDrawable(null);
		cover.setBackgroundResource(R.drawable.album_empty);
	}
}
