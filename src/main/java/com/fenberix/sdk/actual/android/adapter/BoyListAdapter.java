/*
 * Feeds BoyBean rows into an AdapterView. Each getView call inflates a fresh row and fills in the
 * name, the info text and a rounded local avatar when one exists. It then attaches two click
 * listeners that forward taps to the boy-list activity's handler. The adapter keeps the caller's
 * list itself, not a copy.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.waya.R;

import java.util.ArrayList;

public class BoyListAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList boys = new ArrayList();
	private int selectedIndex = -1;
	
	public BoyListAdapter(Context context,ArrayList boys){
		this.boys=boys;
        this.inflater = LayoutInflater.from(context);
    }
	
	/**
	 * Returns null when MediaFileUtils finds no local image for the id; the avatar is then left as
	 * inflated.
	 */
	private Bitmap loadBitmap(int fileId) {
        Bitmap bitmap = null;

        bitmap = MediaFileUtils.loadLocalImage(fileId);

        return bitmap;
    }
	
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return boys==null?0:boys.size();
	}

	public Object getItem(int position) {
		return boys.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		Bitmap userBitmap;
		final BoyViewHolder holder = new BoyViewHolder(this);
        // A new row is inflated on every call and convertView is never reused, so each row gets
        // its own holder.
        convertView = inflater.inflate(R.layout.run_across_boy_item, null);
        holder.avatar = (ImageView) convertView.findViewById(R.id.run_across_boy_item_avatar);
        holder.nameView = (TextView) convertView.findViewById(R.id.run_across_boy_item_name);
        holder.infoView = (TextView) convertView.findViewById(R.id.run_across_boy_item_info);
        holder.container = (LinearLayout)convertView.findViewById(R.id.run_across_item_container);
        convertView.setTag(holder);
		holder.reset();
		
		BoyBean bBean = (BoyBean)boys.get(position);
		// The displayed name is what RoomHelper.extractBetweenMarkers returns for the nickname,
		// not the raw nickname.
		String name = RoomHelper.extractBetweenMarkers(bBean.nickname);
			
		// The image id used for the avatar is the bean's status field.
		userBitmap = loadBitmap(bBean.status);
		if (userBitmap != null) {
            Bitmap roundBmp = BitmapRounder.round(userBitmap, 8f);
            // The source is recycled right after rounding with radius 8, so only roundBmp may be
            // used from here on.
            userBitmap.recycle();
            holder.avatar.setImageBitmap(roundBmp);
        }
		
		//绑定头头像点击事件
		holder.avatar.setOnClickListener(new BoyAvatarClickListener(this,bBean));
		
		holder.nameView.setText(name);
		// The second text line shows the bean's avatarUrl field.
		holder.infoView.setText(bBean.avatarUrl);
		holder.container.setOnClickListener(new BoyItemClickListener(this,bBean));
		return convertView;
	}

}
