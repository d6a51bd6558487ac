/*
 * Joins the channel of the tapped item, taking the GuildBean from the adapter view itself rather
 * than from myGuilds; the item at that position must be a GuildBean.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.GuildBean;

class GuildItemOpenListener implements OnItemClickListener {
	private final GuildListActivity activity;

	GuildItemOpenListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GuildBean sessionBean = (GuildBean) parent.getItemAtPosition(position);
		RoomHelper.joinChannel(activity, sessionBean.getChannelId());
	}
}
