/*
 * Confirm callback for GuildUnfavoriteClickListener's dialog: once finished is true it passes the
 * channel id and name to VoiceRoomManager's notifyRoomMember and, while GuildListActivity exists,
 * posts message 5 with the channel id to its handler.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.waya.GuildListActivity;

/**
 * 取消频道收藏-确认按钮监听
 *
 */
class UnfavoriteConfirmListener implements ViewStateListener{
	final GuildUnfavoriteClickListener parent;
	
	UnfavoriteConfirmListener(GuildUnfavoriteClickListener parent){
		this.parent=parent;
	}

	@Override
	public void onViewStateChanged(View view, boolean finished) {
		// Calls with finished false are ignored.
		if(finished){
			VoiceRoomManager.currentInstance().notifyRoomMember(parent.guild.getChannelId(), parent.guild.getChannelName());
			if(GuildListActivity.instance!=null){
				Message msg=GuildListActivity.instance.handler.obtainMessage(5);
				msg.obj=parent.guild.getChannelId();
				msg.sendToTarget();
			}
		}
	}
}
