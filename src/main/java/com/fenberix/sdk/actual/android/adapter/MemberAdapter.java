/*
 * Lists room members from Notice items; each row shows the text RoomHelper.extractBetweenMarkers
 * returns for notice.text, a two-digit running number and a rounded avatar. The avatar id is the
 * text before the first "**" in notice.text, parsed as an int and loaded through MediaFileUtils;
 * without that marker image 0 is used. Each row's button gets an ApplyMicrophoneRemoveListener
 * bound to its notice and position.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.Notice;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.waya.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音聊天室-成员适配器-显示成员信息
 * 
 * 
 */
public class MemberAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Package-visible list of Notice objects; a null list shows as empty.
	 */
	ArrayList items;
	@SuppressWarnings("unchecked")
	private List entries = null;
	private String assetPrefix = "waya/";
	private InputStream stream = null;

	public MemberAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Wrapper over MediaFileUtils.loadLocalImage; callers check for null before rounding.
	 */
	private Bitmap loadPicture(int resource) {
		
		Bitmap bitmap = MediaFileUtils.loadLocalImage(resource);
		return bitmap;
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
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ImageRowHolder holder = null;
		if (view == null) {
			view = inflater
					.inflate(R.layout.list_item_guild_controlroommember, null);

			holder = new ImageRowHolder(this);

			holder.picture = (ImageView) view.findViewById(R.id.imageView1);
			holder.text = (TextView) view.findViewById(R.id.message);
			holder.button = (Button) view.findViewById(R.id.apply_microphone_remove);
			holder.caption = (TextView) view.findViewById(R.id.roomnumberindex);
			view.setTag(holder);
		} else {
			holder = (ImageRowHolder) view.getTag();
		}

		holder.clearText();

		final Notice notice = (Notice) items.get(position);
		// 成员名称
		String iconString = "";
		String text = RoomHelper.extractBetweenMarkers(notice.text);

		holder.text.setText(text);
		// Positions 0 to 8 get a leading zero: position 0 shows 01, position 8 shows 09 and
		// position 9 shows 10.
		if(position<=8)
		{
			holder.caption.setText("0"+(position+1));
		}else{
			holder.caption.setText(""+(position+1));
		}
	       
		String fromString = notice.text;
		// Example: text 3**rest gives iconString 3; text without ** leaves it empty.
		if (fromString.indexOf("**") != -1) {
			iconString = fromString.substring(0, fromString.indexOf("**"));
			RoomHelper.extractBetweenMarkers(fromString);
		}

		// The prefix must be a decimal int, or parseInt throws NumberFormatException.
		if (iconString != null && !"".equals(iconString)) {
			Bitmap bitmap = loadPicture(Integer.parseInt(iconString));
			// 圆角
			Bitmap newBitmap = bitmap == null ? null : BitmapRounder.round(bitmap, 8f);
			// The row gets the rounded result, or null when loading gave no bitmap.
			if (bitmap != null) bitmap.recycle();
			holder.picture.setImageBitmap(newBitmap);
		}else {
			Bitmap bitmap = loadPicture(0);
			Bitmap newBitmap = bitmap == null ? null : BitmapRounder.round(bitmap, 8f);
			if (bitmap != null) bitmap.recycle();
			holder.picture.setImageBitmap(newBitmap);
		}

		// A new listener on each bind keeps the button tied to the current notice and position
		// after recycling.
		holder.button.setOnClickListener(new ApplyMicrophoneRemoveListener(this,
				notice, position));

		return view;
	}

}
