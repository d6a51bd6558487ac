package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class HallExitListener implements ViewStateListener {
	final HallActivity hallActivity;

	HallExitListener(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void onViewStateChanged(View view, boolean flag) {
		// Only a true flag acts: the session is disabled before finish and reset, then
		// FenberixActivity gets code 84.
		if (flag) {
			RoomSession.getInstance().setEnabled(false);
			hallActivity.finish();
			hallActivity.resetSession();
			if (FenberixActivity.instance != null) {
				FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
			}
		}
	}
}
