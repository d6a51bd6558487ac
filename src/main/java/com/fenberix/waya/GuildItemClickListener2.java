/*
 * Handles a tap on category p. It moves the adapter's selection mark, passes the category to
 * RoomSession and stores p in selectedCategory. It then hands the category's channel list from
 * dataModel to RoomSession and reloads the labels page.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.room.RoomSession;

import java.util.ArrayList;

class GuildItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CreateGuildActivity activity;

	GuildItemClickListener2(CreateGuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int p, long id) {
		
		activity.adapter.setSelectedPosition(p);
		RoomSession.getInstance().setMusicPlayer(activity.categoryList.get(p));
		activity.selectedCategory = p;
		
		// selectedCategory must be set first, because this lookup reads it rather than p.
		ArrayList favList = activity.dataModel.getChannels(activity.categoryList.get(activity.selectedCategory ));
		RoomSession.getInstance().setKickList(favList);
		
		activity.loadLabelsPage();
	}

}
