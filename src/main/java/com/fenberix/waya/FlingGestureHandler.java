/*
 * On message 0, builds a down event and an up event at fixed coordinates stamped with the current
 * uptime, and passes them to the activity gallery's onFling with a fixed negative X velocity and
 * zero Y velocity, so the gallery scrolls as if swiped; any other message code is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

class FlingGestureHandler extends Handler {

	final FenberixActivity activity;

	FlingGestureHandler(FenberixActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: // MotionEvent e1, MotionEvent e2, float velocityX, float
			// velocityY
			long downTime = SystemClock.uptimeMillis();
			long eventTime = SystemClock.uptimeMillis();
			float x1 = 89.333336f;
			float y1 = 265.33334f;
			int metaState = 0;

			MotionEvent motionEvent1 = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x1, y1,
					metaState);

			float x2 = 300.0f;
			float y2 = 238.00003f;

			MotionEvent motionEvent2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_UP, x2, y2, metaState);

			float velocityX = -1300.0f;
			float velocityy = 0;
			activity.gallery.onFling(motionEvent1, motionEvent2, velocityX, velocityy);
			break;
		}
	}
}
