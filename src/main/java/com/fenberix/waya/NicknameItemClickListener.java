/*
 * Stores the tapped avatar position in custmessage.selectedIndex, which the save button later
 * saves as the head icon, and highlights that position in the adapter.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选中头像
 */
class NicknameItemClickListener implements AdapterView.OnItemClickListener {

	final custmessage activity;

	NicknameItemClickListener(custmessage activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.setSelectedPosition(position);
	}
}
