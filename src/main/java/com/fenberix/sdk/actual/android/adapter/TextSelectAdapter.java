/*
 * Shows Category names as grid cells. The cell at selectedPosition gets the pressed background and
 * every other cell gets the plain one.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.model.Category;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

public class TextSelectAdapter extends BaseAdapter {

	private ArrayList items = new ArrayList();
	private LayoutInflater inflater = null;
	/**
	 * -1 means nothing is selected, because it matches no position.
	 */
	private int selectedPosition = -1;
	private Context context;

	public TextSelectAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Redraws at once through notifyDataSetChanged. setSelectedPositionSilently only stores the
	 * value and leaves the redraw to the caller.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	public void setSelectedPositionSilently(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		// There is no null check here, so items must be non-null.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SdkLog.verbose("lab", position + "");
		TextHolder holder = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.lable_grid_item, null);
			holder = new TextHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.txtLableInfo);

			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		// A null name clears the label, so a reused row does not keep the previous item's text.
		if (((Category) items.get(position)).categoryName != null) {
			holder.label.setText(((Category) items.get(position)).categoryName);
		} else {
			holder.label.setText("");
		}
		// The two branches after this one set the same plain background. A reused cell therefore
		// loses an earlier pressed look whether or not any cell is selected.
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.btn_lable_pressed);

		} else if (this.selectedPosition == -1) {
			convertView.setBackgroundResource(R.drawable.btn_lable);
		} else {
			convertView.setBackgroundResource(R.drawable.btn_lable);

		}
		return convertView;
	}
}
