/*
 * Submit button: it shows a short toast and stops while no label is chosen. Otherwise it shows the
 * activity's progress dialog and asks the voice room manager to create a room from the stored
 * channel name and the label's channel id.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;

class CreateGuildSubmitClickListener implements View.OnClickListener {

	final CreateGuildActivity activity;

	CreateGuildSubmitClickListener(CreateGuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedLabel == null) {
			Toast.makeText(activity, "请选择频道的标签", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.progressDialog.setMessage("正在创建频道...");
		activity.progressDialog.show();
		VoiceRoomManager.currentInstance().createRoom(activity.channelName, activity.selectedLabel.channelId);
	}
}
