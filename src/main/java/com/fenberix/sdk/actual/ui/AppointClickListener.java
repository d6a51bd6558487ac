/*
 * Handles the 任命队长 row of CustomerDialog. It posts message 25, carrying the target's userId, to
 * the handler of whichever activity is in use, then closes the dialog.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class AppointClickListener implements View.OnClickListener {
	
	final CustomerDialog dialog;
	
	AppointClickListener(CustomerDialog s) {
		dialog = s;
	}

	public void onClick(View e) {
		SdkLog.verbose("CustomerDialog", "任命队长");
		// Routing depends only on RoomHelper.currentMicId, and the chosen activity's static
		// instance must be non-null at this point.
		if (RoomHelper.currentMicId == 2) {
			Message msg = HallActivity.instance.roomHandler.obtainMessage(25);
			msg.obj = dialog.target.userId;
			msg.sendToTarget();
		} else {
			Message msg = GuildActivity.instance.micHandler.obtainMessage(25);
			msg.obj = dialog.target.userId;
			msg.sendToTarget();
		}

		dialog.dismiss();
	}
}
