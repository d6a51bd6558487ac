/*
 * Finishes the cancel-favourite confirmation started by HallFavoriteListener. On a true onoff it
 * clears isMicOn, switches btnMic to the unselected icon and calls notifyRoomMember with the
 * session's temp id and head URL.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * 功能描述: 确认取消收藏
 */
class HallFavoriteCancelListener implements ViewStateListener {

	final HallFavoriteListener parent;

	HallFavoriteCancelListener(HallFavoriteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onViewStateChanged(View view, boolean onoff) {
		// A false onoff leaves the flag, the icon and the room untouched.
		if (onoff) {
			parent.activity.isMicOn = false;
			parent.activity.btnMic.setBackgroundResource(R.drawable.btn_collect_unselected);
			VoiceRoomManager.currentInstance().notifyRoomMember(RoomSession.getInstance().getTempId(),
					RoomSession.getInstance().getHeadUrl());
		}
	}
}
