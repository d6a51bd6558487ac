/*
 * Shows head icon images loaded from the app's assets under the waya/ folder, one per entry of
 * paths, and marks the entry at selectedIndex. Each getView opens and decodes its asset afresh and
 * then closes the stream. The holder's reset first puts back the head_circle placeholder, which
 * stays when decoding gives no bitmap.
 */
package com.fenberix.sdk.actual.android.adapter;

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

import com.fenberix.sdk.actual.util.StreamUtil;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 语音聊天室-个人中心-头像选择-头像适配器
 * 
 *
 */
public class HeadIconAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Asset-relative file names; each is prefixed with waya/ before opening.
	 */
	@SuppressWarnings("unchecked")
	private List paths;
	/**
	 * Set only in the constructor; no method here changes it, so the mark stays on that position.
	 */
	private int selectedIndex;
	private AssetManager assets;

	public HeadIconAdapter(Context context, List paths, int selectedIndex) {
		this.inflater = LayoutInflater.from(context);
		this.paths = paths;
		this.selectedIndex = selectedIndex;
		this.assets = context.getAssets();
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; the position itself indexes paths.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HeadIconViewHolder holder = null;
		if (view == null) {
			// 创建一个新Item视图，他的具体样式是被父组件定义的
			view = inflater.inflate(R.layout.list_item_headicon, null);
			holder = new HeadIconViewHolder(this);
			holder.image = (ImageView) view.findViewById(R.id.imageView1);
			holder.selectedMark = (ImageView) view.findViewById(R.id.imageview);
			view.setTag(holder);
		} else {
			holder = (HeadIconViewHolder) view.getTag();
		}

		holder.reset();
		
		InputStream inputStream = null;
		try {
			// If opening fails the stream stays null and the exception is only printed.
			inputStream = assets.open("waya/"+(String) paths.get(position));
			SdkLog.verbose("HeadIconsAdapter", "path : waya/"+(String) paths.get(position));
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		StreamUtil.close(inputStream);
		if (bitmap != null) {
			holder.image.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		// Both branches set the mark, so a recycled row never keeps the previous row's state.
		if (selectedIndex == position) {
			holder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectedMark.setVisibility(View.GONE);
		}

		return view;
	}

}
