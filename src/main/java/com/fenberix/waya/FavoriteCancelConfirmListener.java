/*
 * Handles the answer from the cancel-favorite confirm dialog. On confirmation it clears the
 * activity's collected flag, restores the follow background on the collect button and calls
 * notifyRoomMember with the room's temp id and head URL.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class FavoriteCancelConfirmListener implements ViewStateListener {
    final FavoriteClickListener parent;

    FavoriteCancelConfirmListener(FavoriteClickListener parent) {
        this.parent = parent;
    }

	@Override
	public void onViewStateChanged(View view, boolean confirmed) {
		if (confirmed) {
			parent.activity.collected = false;
            parent.activity.collectButton.setBackgroundResource(R.drawable.btn_attent_bg);
			VoiceRoomManager.currentInstance().notifyRoomMember(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getHeadUrl());
		}
	}

}
