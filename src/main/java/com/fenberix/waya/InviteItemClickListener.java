/*
 * Makes the tapped guild the only selected row by setting its hidden flag and clearing the flag on
 * every other entry. It then stores a new GuildBean with just that guild's channel id and name as
 * selectedGuild, which InviteConfirmListener sends on, and refreshes the list and buttons.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenberix.sdk.actual.logic.model.GuildBean;

/**
 * 
 * 邀请列表
 *
 */
class InviteItemClickListener implements OnItemClickListener {

	private final GuildInviteActivity activity;

	InviteItemClickListener(GuildInviteActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != -1) {
			for (int i = 0; i < activity.guilds.size(); i++) {
				((GuildBean) activity.guilds.get(i)).hidden = false;
			}
			((GuildBean) activity.guilds.get(position)).hidden = true;
			GuildBean guild = (GuildBean) activity.guilds.get(position);
			activity.selectedGuild = new GuildBean();
			activity.selectedGuild.setChannelId(guild.getChannelId());
			activity.selectedGuild.setChannelName(guild.getChannelName());
			activity.adapter.notifyDataSetChanged();
			activity.updateButtons();
		}
	}
}
