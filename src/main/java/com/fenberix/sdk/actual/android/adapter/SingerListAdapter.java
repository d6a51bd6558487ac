/*
 * Binds RankDataBean entries to recycled profile_list_item rows. Each bind resets the holder and
 * sets the nickname with a gender icon. It also sets avatarUrl as the second text line, shows a
 * local avatar when one exists and applies a striped background. Three listeners are wired per
 * row: the row and the avatar open ProfileActivity, and the gender badge opens
 * UserMessageActivity. The stored context is what those listeners start activities from.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.RankDataBean;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.R;

import java.util.ArrayList;

public class SingerListAdapter extends BaseAdapter {
	private final String tag = "SingerListAdapter";
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy.
	 */
	public ArrayList singers;
	Context context;
	
	public SingerListAdapter(Context context,ArrayList singers){
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.singers=singers;
	}
	public int getCount() {
		return singers!=null?singers.size():0;
	}

	public Object getItem(int position) {
		// A null list yields null instead of an exception; a non-null list still needs a valid
		// position.
		return singers!=null?singers.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SdkLog.verbose(tag, "position---" + position);
		final SingerViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.profile_list_item, null);
			holder = new SingerViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.profile_item_avatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.profile_item_name);
			holder.signView = (TextView)convertView.findViewById(R.id.profile_item_desc);
			holder.genderBadge = (ImageView)convertView.findViewById(R.id.list_item_gender_icon);
			convertView.setTag(holder);
		}else{
			holder = (SingerViewHolder)convertView.getTag();
		}
		// Clearing before binding stops a recycled row from keeping the previous singer's avatar
		// when no local image exists.
		holder.reset();
		final RankDataBean singerInfo = (RankDataBean) singers.get(position);
		// The badge is hidden on every bind, though its background and click listener are still
		// set below.
		holder.genderBadge.setVisibility(View.GONE);
		//绑定单击事件
		//点击item行进入相应个人主页
		convertView.setOnClickListener(new SingerItemClickListener(this,singerInfo));
		//点击头像进入相应个人主页
		holder.avatar.setOnClickListener(new SingerAvatarClickListener(this,singerInfo));
		holder.nameView.setText(singerInfo.getNickname());
		// gender 1 gets the male drawables; any other value, including 0, gets the female ones.
		if(singerInfo.gender == 1){
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_right, 0);
			holder.genderBadge.setBackgroundResource(R.drawable.corner_male);
		}
		else{
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_right, 0);
			holder.genderBadge.setBackgroundResource(R.drawable.corner_female);
		}
		holder.signView.setText(singerInfo.avatarUrl);
		// With no local image, the default avatar set by reset() stays.
		Bitmap bitmap = MediaFileUtils.loadLocalImage(singerInfo.avatarId);
		if(bitmap != null)
		{
			holder.avatar.setImageBitmap(bitmap);
		}
		
		// Even positions get one light shade and odd positions another; the color is reapplied on
		// every bind, so recycled rows stay striped correctly.
		if(position % 2 == 0){
			convertView.setBackgroundColor(0xfff9f5ee);
		}
		else{
			convertView.setBackgroundColor(0xffefe6e6);
		}
		//点击性别标示进入私信
		holder.genderBadge.setOnClickListener(new SingerMessageClickListener(this,singerInfo));
		return convertView;
	}

}
