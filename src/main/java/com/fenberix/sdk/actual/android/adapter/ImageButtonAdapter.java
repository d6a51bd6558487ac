/*
 * Fills a list with rows, each showing an image named by a KeyedItem's note field and a button.
 * Rows are recycled through an ImageButtonHolder stored as the view tag. Each bind resets the
 * holder, hands the image to ImageLoader with a default drawable, and attaches a new
 * PositionClickListener that reports the row position.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.util.ImageLoader;
import com.fenberix.waya.R;

import java.util.ArrayList;

public class ImageButtonAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private int scale = 1;
	public ImageButtonAdapter(Context c,ArrayList items) {
		context = c;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		// The context must be an Activity, or this cast throws ClassCastException.
		Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
		// This is integer truncation of width divided by 480: a 720-pixel-wide display gives 1.5,
		// stored as 1, and widths under 480 give 0.
		scale = (int)(display.getWidth()/480.0);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ImageButtonHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.guild_background_item, null);
			holder = new ImageButtonHolder(this);
			holder.imageView = (ImageView) v.findViewById(R.id.guild_background_item_image);
			holder.button = (Button) v.findViewById(R.id.guild_background_item_btn);
			v.setTag(holder);
		} else {
			holder = (ImageButtonHolder) v.getTag();
		}
		holder.reset();
		// Items sit in a raw list, so each entry must be a KeyedItem or this cast fails when the
		// row is bound.
		KeyedItem item = (KeyedItem)items.get(position);
		imageLoader.displayImage(holder.imageView, item.note, R.drawable.default_image);
		// A new listener is attached on each bind, so a recycled button reports the position it
		// currently shows.
		holder.button.setOnClickListener(new PositionClickListener(this,position));
		return v;
	}
}
