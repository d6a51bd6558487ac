/*
 * Handles the @Ta row of CustomerDialog. It posts message 5 with the whole PersonBean target, not
 * just its userId, to HallActivity's roomHandler when RoomHelper.currentMicId is 2, or to
 * GuildActivity's micHandler otherwise, then dismisses the dialog.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class AtClickListener implements View.OnClickListener {
	
	final CustomerDialog dialog;
	
	AtClickListener(CustomerDialog s) {
		dialog = s;
	}

	public void onClick(View e) {
		SdkLog.verbose("CustomerDialog", "@Ta");
		if (RoomHelper.currentMicId == 2) {
			Message msg = HallActivity.instance.roomHandler.obtainMessage(5);
			msg.obj = dialog.target;
			msg.sendToTarget();
		} else {
			Message msg = GuildActivity.instance.micHandler.obtainMessage(5);
			msg.obj = dialog.target;
			msg.sendToTarget();
		}

		dialog.dismiss();
	}
}
