/*
 * Toggles the channel favourite shown on btnMic, reading activity.isMicOn as the current state.
 * Removing the favourite needs confirmation; adding it does not.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.ConfirmDialog;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 功能描述: 收藏或取消收藏频道
 */
class HallFavoriteListener implements View.OnClickListener {

	final HallActivity activity;

	HallFavoriteListener(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SdkLog.verbose("HallActivity", "收藏");
		// When the flag is already set, this click only opens the confirm dialog. The flag and
		// icon are reset later by HallFavoriteCancelListener if the dialog reports a true onoff.
		if (activity.isMicOn) {
			String text = "您确定要取消对该频道的收藏吗？";
			ConfirmDialog dialog = new ConfirmDialog(activity, text, new HallFavoriteCancelListener(this));
			dialog.show();
		} else {
			// Adding applies at once: set the flag, show the selected icon, and report through
			// updateMemberInfo with the session's temp id and head URL.
			activity.isMicOn = true;
			activity.btnMic.setBackgroundResource(R.drawable.btn_collect);
			VoiceRoomManager.currentInstance().updateMemberInfo(RoomSession.getInstance().getTempId(),
					RoomSession.getInstance().getHeadUrl());	
		}
	}
}
