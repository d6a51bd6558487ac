/*
 * Reacts to any view-state change, whatever the view or flag, by disabling the shared room
 * session, then finishing the hall activity and resetting its session.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class ExitConfirmListener2 implements ViewStateListener {
	private final HallActivity activity;

	ExitConfirmListener2(HallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewStateChanged(View view, boolean state) {
		RoomSession.getInstance().setEnabled(false);
		activity.finish();
		activity.resetSession();
	}
}
