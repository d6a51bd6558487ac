/*
 * Joins the channel of a tapped room list item through RoomHelper, but only when the item's
 * ownerId is greater than 0; null items and items with ownerId 0 or below do nothing here.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.RoomHelper;

class RoomJoinItemClickListener implements AdapterView.OnItemClickListener {

	final BaseActivity activity;

	RoomJoinItemClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RoomRespon room = (RoomRespon) parent.getItemAtPosition(position);
		if (room != null && room.getOwnerId().intValue() > 0) {
			RoomHelper.joinChannel(activity, room.getOwnerId().intValue());
		}
	}
}
