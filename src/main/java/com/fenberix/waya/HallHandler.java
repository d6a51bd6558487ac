/*
 * Maps message codes to HallActivity's signal animations: 3 runs A, 4 runs B, 2 runs C and 1 runs
 * D, and any other code is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class HallHandler extends Handler {

	final HallActivity hallActivity;

	HallHandler(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 3: // '\003'
			hallActivity.animateSignalA();
			break;

		case 4: // '\004'
			hallActivity.animateSignalB();
			break;

		case 1: // '\001'
			hallActivity.animateSignalD();
			break;

		case 2: // '\002'
			hallActivity.animateSignalC();
			break;
		}
	}
}
