/*
 * Binds GuildBean items to compact rows showing channel id and name, reusing each row's
 * CompactGuildViewHolder from the view tag and clearing it with reset before rebinding. Rows get
 * no click handler of their own; only the action button reacts, opening the unfavorite
 * confirmation through CompactUnfavoriteClickListener. The button is visible only for pinned
 * channels whose fromList flag is false.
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
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.waya.R;

import java.util.ArrayList;

/**
 * 语音聊天室-频道转发-搜索频道-快速频道适配器
 * 
 *
 */
public class GuildCompactAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList guilds;
	/**
	 * Read by CompactUnfavoriteClickListener to build its confirmation dialog.
	 */
	Context context;
	/**
	 * Restored on every label by CompactGuildViewHolder.reset.
	 */
	int defaultTextColor = 0xFF5E5E5E;
	private int highlightColor = 0xFF1F5089;

	public GuildCompactAdapter(Context context,ArrayList guilds) {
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
		CompactGuildViewHolder holder = null;
		if (view == null) {
			// 创建一个新Item视图，他的具体样式是被父组件定义的
			view = inflater.inflate(R.layout.list_item_compact_detailed, null);

			holder = new CompactGuildViewHolder(this);

			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.name_label);
			holder.actionButton=(Button) view.findViewById(R.id.microphone_apply);
			view.setTag(holder);
		} else {
			holder = (CompactGuildViewHolder) view.getTag();
		}
		
		holder.reset();
		
		GuildBean guild=(GuildBean)guilds.get(position);
		// For example, channel id 1024 and name Lobby give the text "ID : 1024 Lobby".
		holder.label.setText("ID : "+guild.getChannelId()+" "+guild.getChannelName());
		
		if(guild.fromList){
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setTextColor(Color.parseColor("#ff7417"));
		}
		
		// A pinned item from the list still gets the listener but keeps its button hidden, so it
		// cannot be unfavorited from this row.
		if(guild.pinned){
			if(!guild.fromList){
				holder.actionButton.setVisibility(View.VISIBLE);
			}else{
				holder.actionButton.setVisibility(View.GONE);
			}
			holder.actionButton.setOnClickListener(new CompactUnfavoriteClickListener(this,guild));
		}else{
			holder.actionButton.setVisibility(View.GONE);
		}

		return view;
	}
}
