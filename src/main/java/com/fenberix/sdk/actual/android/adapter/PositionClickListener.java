/*
 * Reports a button tap by sending message 3, with the row position boxed as an Integer, to the
 * background activity's handler.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.waya.GuildBackGroundActivity;

class PositionClickListener implements View.OnClickListener{
	
	final ImageButtonAdapter adapter;
	final int position;
	PositionClickListener(ImageButtonAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// This relies on the activity's static instance being set; if it is null, the tap throws
		// NullPointerException.
		Message msg = GuildBackGroundActivity.instance.handler.obtainMessage(3);
		msg.obj = position;
		msg.sendToTarget();
	}
	
}
