/*
 * Returns false for every touch, so nothing is consumed and the view's own handling goes on.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触屏事件监听 默认处理
 */
class ProfileNoopTouchListener implements android.view.View.OnTouchListener {
	final ProfileActivity activity;
	ProfileNoopTouchListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		return  false;
	}

}
