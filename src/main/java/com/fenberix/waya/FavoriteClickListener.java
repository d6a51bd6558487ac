/*
 * Toggles the channel favorite. When the room is already collected, it asks for confirmation and
 * leaves the change to FavoriteCancelConfirmListener. Otherwise it marks the room collected at
 * once, switches the button background and calls updateMemberInfo with the room's temp id and head
 * URL.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 点击收藏 点击监听
 */
class FavoriteClickListener implements View.OnClickListener {
    final GuildActivity activity;

    FavoriteClickListener(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		SdkLog.verbose("GuildActivity", "收藏");
		if (activity.collected) {
			new ConfirmDialog(activity, "您确定要取消对该频道的收藏吗？", new FavoriteCancelConfirmListener(this)).show();
		} else {
			activity.collected = true;
			activity.collectButton.setBackgroundResource(R.drawable.cancel_btn);
			VoiceRoomManager.currentInstance().updateMemberInfo(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getHeadUrl());
		}
	}

}
