/*
 * Handles the 踢出 row of CustomerDialog. It posts message 24 with the target's userId to
 * HallActivity's roomHandler when RoomHelper.currentMicId is 2, or to GuildActivity's micHandler
 * otherwise, then dismisses the dialog.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class KickClickListener implements View.OnClickListener {
	
	final CustomerDialog dialog;
	
	KickClickListener(CustomerDialog s) {
		dialog = s;
	}

	public void onClick(View e) {
		SdkLog.verbose("CustomerDialog", "踢出");
		if (RoomHelper.currentMicId == 2) {
			Message msg = HallActivity.instance.roomHandler.obtainMessage(24);
			msg.obj = dialog.target.userId;
			msg.sendToTarget();
		} else {
			Message msg = GuildActivity.instance.micHandler.obtainMessage(24);
			msg.obj = dialog.target.userId;
			msg.sendToTarget();
		}

		dialog.dismiss();
	}
}
