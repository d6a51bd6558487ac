/*
 * Handles the 私聊 row of CustomerDialog. It posts message 4 carrying the whole PersonBean target to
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

class PrivateChatClickListener implements View.OnClickListener {
	
	final CustomerDialog dialog;
	
	PrivateChatClickListener(CustomerDialog s) {
		dialog = s;
	}

	public void onClick(View e) {
		SdkLog.verbose("CustomerDialog", "私聊");

		if (RoomHelper.currentMicId == 2) {
			Message msg = HallActivity.instance.roomHandler.obtainMessage(4);
			msg.obj = dialog.target;
			msg.sendToTarget();
		} else {
			Message msg = GuildActivity.instance.micHandler.obtainMessage(4);
			msg.obj = dialog.target;
			msg.sendToTarget();
		}

		dialog.dismiss();
	}
}
