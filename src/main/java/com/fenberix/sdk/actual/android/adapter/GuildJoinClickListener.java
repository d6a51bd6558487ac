/*
 * Row click handler set by GuildAdapter: for a pinned channel it posts message 7 with the channel
 * id to GuildListActivity's handler, and clicks on other channels do nothing.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.waya.GuildListActivity;

/**
 * 频道列表中的点击监听,用来加入频道用
 * 
 *
 */
class GuildJoinClickListener implements View.OnClickListener{
	final GuildAdapter adapter;
	final GuildBean guild;
	
	GuildJoinClickListener(GuildAdapter adapter,GuildBean guild){
		this.adapter=adapter;
		this.guild=guild;
	}

	@Override
	public void onClick(View v) {
		if(guild.pinned){
			Message msg=GuildListActivity.instance.handler.obtainMessage(7);
			msg.obj=guild.getChannelId();
			msg.sendToTarget();
		}
	}

}
