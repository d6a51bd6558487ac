/*
 * Joins the channel of the tapped row, looking the row up in the activity's myGuilds list.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.GuildBean;

/**
 * 
 * 进入房间事件监听
 *
 */
class GuildItemClickListener implements OnItemClickListener {
	
	private final GuildListActivity activity;

	GuildItemClickListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position of -1 or one past the end of myGuilds is ignored, so a tap with no matching
		// entry does nothing.
		if (position != -1 && activity.myGuilds.size() > position) {
			
			GuildBean sessionBean = activity.myGuilds.get(position);
			
			RoomHelper.joinChannel(activity, sessionBean.getChannelId());
		}
	}
}
