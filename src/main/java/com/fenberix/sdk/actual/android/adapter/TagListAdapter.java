/*
 * Each row is built fresh and gets its own TagClickListener holding that row's holder and
 * ChannelInfo. A click can then change that row's background and pass the channel on.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.ChannelInfo;
import com.fenberix.sdk.actual.logic.model.FilterOptions;

import java.util.ArrayList;

/**
 * Lists ChannelInfo entries with their member labels and highlights the row at selectedIndex.
 */
public class TagListAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater = null;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public TagListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the index. The highlight appears once the caller causes a redraw, for example
	 * with notifyDataSetChanged.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	@Override
	public int getCount() {
		return (this.items == null) ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagHolder holder = null;
		// convertView is ignored, so every call inflates a new row and creates a new holder.
		View container = this.inflater.inflate(R.layout.discuss_group_list_item, null);
		holder = new TagHolder(this);
		holder.titleView = (TextView) container
				.findViewById(R.id.txt_group_name);
		holder.detailView = (TextView) container
				.findViewById(R.id.txt_member);
		holder.container = (LinearLayout) container
				.findViewById(R.id.layout_back);
		container.setTag(holder);
		holder.reset();
		if (position == this.selectedIndex) {
			container.setBackgroundColor(Color.parseColor("#56515115"));
		} else {
			container.setBackgroundColor(Color.parseColor("#ffffffff"));
		}
		// getItem and this cast expect a non-null list of ChannelInfo. Only getCount handles a
		// null list.
		ChannelInfo dataItem = (ChannelInfo) this.items.get(position);
		holder.titleView.setText(dataItem.name);
		// comma-separated member labels
		String str = "";
		// Labels are joined with commas and no trailing comma. Labels a, b and c give "a,b,c", one
		// label gives just that label, and no members give an empty string. members must be
		// non-null.
		for (int i = 0; i < dataItem.members.size(); i++) {
			if (i != (dataItem.members.size() - 1)) {
				str = str + ((FilterOptions) dataItem.members.get(i)).label + ",";
			} else {
				str = str + ((FilterOptions) dataItem.members.get(i)).label;
			}
		}
		holder.detailView.setText(str);
		TagClickListener tagClickListener = new TagClickListener(this, holder,
				dataItem);
		holder.container.setOnClickListener(tagClickListener);
		return container;
	}

}
