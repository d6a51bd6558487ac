package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class HallEntryClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	HallEntryClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		SdkLog.info("FenberixActivity", "公共大厅");
		// 进入大厅
		if (RoomSession.getInstance().isEnabled()
				&& RoomSession.getInstance().getTempId() != RoomSession
						.getInstance().selectedIndex) {
			// Reached when the session is enabled and its temp id differs from the hall's room id
			// (selectedIndex, set by the main-room reply), so the hall is joined through joinChannel.
			RoomHelper.joinChannel(activity, RoomSession.getInstance()
					.selectedIndex);
		} else {
			// Otherwise the hall screen opens.
			final Intent roomIntent = new Intent(activity,
					HallActivity.class);
			activity.startActivity(roomIntent);
		}
	}

}
