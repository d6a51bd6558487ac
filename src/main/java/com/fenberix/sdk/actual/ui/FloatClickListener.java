/*
 * Handles clicks on HangUpFloatView according to its static state. In state 0, a tap hides the
 * view and rejoins the RoomSession temp channel unless the device is busy. In state 1, any click,
 * drag or not, hides the view and opens the discussion group.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.DeviceInfoUtil;
import com.fenberix.waya.FenberixActivity;

class FloatClickListener implements View.OnClickListener {
	
	final HangUpFloatView floatView;
	
	FloatClickListener(HangUpFloatView s) {
		floatView = s;
	}
	
	@Override
	public void onClick(View v) {
		if(HangUpFloatView.state == 0){
			// Only a tap, not the end of a drag, reopens the channel
			if (floatView.endRawY - floatView.startRawY < 10 && floatView.endRawY - floatView.startRawY > -10) {
				floatView.setVisibility(View.GONE);
				if (DeviceInfoUtil.isBusy(floatView.activity)) {
					floatView.setVisibility(View.GONE);
				} else {
					RoomHelper.joinChannel(FenberixActivity.instance, RoomSession.getInstance().getTempId());
				}
			}
		} else if(HangUpFloatView.state == 1){
			floatView.setVisibility(View.GONE);
			RoomHelper.openDiscussGroup(FenberixActivity.instance);
		}
	}

}
