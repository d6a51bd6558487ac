/*
 * Binds GuildBean items to selectable rows that show channel id and name plus a status icon chosen
 * by the hidden flag. Each row's GuildStatusViewHolder is kept in the view tag and reset before
 * rebinding, so the highlight and icon set for one channel do not carry over to the next.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.waya.R;

import java.util.ArrayList;

/**
 * 频道状态列表适配器，显示频道的状态图标
 * 
 *
 */
public class GuildStatusAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList guilds;
	/**
	 * Read by GuildStatusViewHolder.reset; fromList rows use highlightColor instead.
	 */
	int defaultTextColor = 0xFF5E5E5E;
	private int highlightColor = 0xFF1F5089;

	public GuildStatusAdapter(Context context,ArrayList guilds) {
		this.guilds = guilds;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return guilds==null?0:guilds.size();
	}

	@Override
	public Object getItem(int position) {
		return guilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GuildStatusViewHolder holder = null;
		if (view == null) {
			// 创建一个新Item视图，他的具体样式是被父组件定义的
			view = inflater.inflate(R.layout.list_item_guild_list_selectable, null);
			
			holder = new GuildStatusViewHolder(this);
			
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.name_label);
			holder.statusIcon=(ImageView) view.findViewById(R.id.stat_icon);
			view.setTag(holder);
		} else {
			holder = (GuildStatusViewHolder) view.getTag();
		}
		
		holder.reset();
		
		// Elements must be GuildBean, or this cast throws ClassCastException.
		final GuildBean guild=(GuildBean)guilds.get(position);
		holder.label.setText("ID : "+guild.getChannelId()+" "+guild.getChannelName());
		
		if(guild.fromList){
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setTextColor(highlightColor);
		}
		
		// Both branches set the icon, so the image from reset never survives binding.
		if(!guild.hidden){
			holder.statusIcon.setImageResource(R.drawable.status_screen);
		}else{
			holder.statusIcon.setImageResource(R.drawable.status_screen_off);
		}

		return view;
	}
}
