/*
 * Binds a raw list of GuildBean objects to ListView rows that show each channel's id and name.
 * Each row is inflated once and reused through the GuildViewHolder kept in its view tag, and reset
 * clears it before every bind. Tapping a row hands off to GuildJoinClickListener. The action
 * button is visible only for pinned channels whose fromList flag is false, and opens an unfavorite
 * confirmation through GuildUnfavoriteClickListener.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.waya.R;

import java.util.ArrayList;

/**
 * 频道列表中的适配器,显示频道列表用
 * 
 *
 */
public class GuildAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	/**
	 * Raw list whose elements getView casts to GuildBean; a null list gives a count of zero.
	 */
	private ArrayList guilds;
	/**
	 * Package-visible so GuildUnfavoriteClickListener can build its dialog on it.
	 */
	Context context;
	/**
	 * ARGB colour that GuildViewHolder.reset puts back on every label.
	 */
	int defaultTextColor = 0xFF5E5E5E;
	private int highlightColor = 0xFF1F5089;

	public GuildAdapter(Context context,ArrayList guilds) {
		this.guilds = guilds;
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		GuildViewHolder holder = null;
		if (view == null) {
			// 创建一个新Item视图，他的具体样式是被父组件定义的
			view = inflater.inflate(R.layout.list_item_compact_detailed, null);
			
			holder = new GuildViewHolder(this);
			
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.name_label);
			holder.actionButton=(Button) view.findViewById(R.id.microphone_apply);
			holder.container=(LinearLayout) view.findViewById(R.id.card);
			view.setTag(holder);
		} else {
			holder = (GuildViewHolder) view.getTag();
		}
		
		holder.reset();
		
		final GuildBean guild=(GuildBean)guilds.get(position);
		holder.label.setText("ID : "+guild.getChannelId()+" "+guild.getChannelName());
		holder.container.setOnClickListener(new GuildJoinClickListener(this,guild));
		
		// Only fromList channels show the icon and the parsed highlight colour; other rows keep
		// what reset set.
		if(guild.fromList){
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setTextColor(Color.parseColor("#ff7417"));
		}
		// A pinned channel from the list still gets the listener but keeps its button hidden.
		if(guild.pinned){
			if(!guild.fromList){
				holder.actionButton.setVisibility(View.VISIBLE);
			}else{
				holder.actionButton.setVisibility(View.GONE);
			}
			holder.actionButton.setOnClickListener(new GuildUnfavoriteClickListener(this,guild));
		}else{
			holder.actionButton.setVisibility(View.GONE);
		}

		return view;
	}
}
