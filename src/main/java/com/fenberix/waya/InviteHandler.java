/*
 * Message handler for the invite screen; it only passes each message to the base Handler and
 * changes nothing on the activity.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 邀请
 *
 */
class InviteHandler extends Handler {

	private final GuildInviteActivity activity;

	InviteHandler(GuildInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
