/*
 * Supplies cells that each show one emoji image, taken by position from a shared array of drawable
 * resource ids. The row count follows that id array, while getItem returns the name string at the
 * same index from the face_names resource array. getView reuses recycled cells through an
 * ImageViewHolder kept in the view tag, and clears the old bitmap before setting the new resource.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.waya.R;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater = null;
	private String[] labels;
	
	/**
	 * The row count comes from this array, but getItem reads labels at the same position.
	 * face_names must have at least as many entries, or getItem throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Integer[] images = EmojiReplacer.EMOJI_RES_IDS;

	public ImageAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(context);
		labels = context.getResources().getStringArray(R.array.face_names);
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to the same emoji only while the
		// array order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ImageViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout params of image_item's root are not
			// resolved against the containing view.
			v = inflater.inflate(R.layout.image_item, null);
			holder = new ImageViewHolder();
			holder.imageView = (ImageView) v.findViewById(R.id.image_item_image);
			v.setTag(holder);
		} else {
			holder = (ImageViewHolder) v.getTag();
		}
		holder.clearImage();
		holder.imageView.setImageResource(images[position]);
		return v;
	}
}
