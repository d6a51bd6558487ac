/*
 * Adapter that shows one bitmap for each entry of items, where each entry is a file name under the
 * waya/ asset folder, and marks the single entry at selectedPosition. getView reuses rows through
 * an ImageViewHolder tag. It resets the icon to the default usericon, decodes the asset, then
 * shows or hides the selection mark. setSelectedPosition redraws every visible row, so the mark
 * moves to the new entry.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.util.StreamUtil;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AssetImageAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	private List items;
	Context context;
	private AssetManager assets;
	
	private final String assetFolder = "waya/";
	
	/**
	 * Starts at 0, so the first entry is marked before setSelectedPosition is ever called.
	 */
	private int selectedPosition = 0;
	
	public AssetImageAdapter(Context c,List items){
		this.items = items;
		inflater = LayoutInflater.from(c);
		this.context = c;
	}
	
	public void setSelectedPosition(int p){
		this.selectedPosition = p;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowview = convertView;
		ImageViewHolder holder = null;
		if(rowview==null){
			
			rowview = inflater.inflate(R.layout.asset_image_item, null);
			holder = new ImageViewHolder(this);
			holder.icon = (ImageView) rowview.findViewById(R.id.imageIcon);
			holder.selectedMark = (ImageView) rowview.findViewById(R.id.img_selected);
			
			rowview.setTag(holder);
		}
		else{
			holder = (ImageViewHolder) rowview.getTag();
		}
		
		holder.reset();
		
		assets = context.getAssets();
		InputStream is;
		try {
			is = assets.open(assetFolder + items.get(position));
		} catch (IOException e) {
			is = null;
			e.printStackTrace();
		}
		
		Bitmap b1 = BitmapFactory.decodeStream(is);
		StreamUtil.close(is);
		// A null bitmap, from a failed open or an undecodable file, skips this step, so the icon
		// keeps the usericon background set by reset().
		if(b1!=null){
			holder.icon.setBackgroundDrawable(new BitmapDrawable(b1));
		}
		
		if(selectedPosition==position){
			holder.selectedMark.setVisibility(View.VISIBLE);
		}
		else{
			holder.selectedMark.setVisibility(View.GONE);
		}
		
		return rowview;
	}

}
