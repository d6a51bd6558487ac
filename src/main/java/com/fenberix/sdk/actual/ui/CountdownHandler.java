/*
 * Moves countdown ticks onto its Looper thread: what 1 calls CountdownOverlay.tick, other codes
 * are ignored.
 */
package com.fenberix.sdk.actual.ui;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler{
	
	public CountdownHandler(){
		
	}
	@Override
	 public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1://倒计时计数，到时自动取消
			CountdownOverlay.tick();
			break;
		default:
			break;
		}
    }
}
