/*
 * When the watched view is attached, asks the activity handler to load the album picture at the
 * stored position and closes any open popup.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

/**
 * 图片回调通知
 */
class ProfileImageCallback implements ViewStateListener {
	final ProfileActivity activity;
	final int position;
	ProfileImageCallback(ProfileActivity activity, int position) {
		this.activity=activity;
		this.position=position;
	}
	@Override
	public void onViewStateChanged(View v, boolean isAttached) {
		// 视图加载完成
		if (isAttached) {
			// The request is posted only while a ProfileActivity instance exists.
			if (ProfileActivity.instance != null) {
				final Message message = activity.handler
						.obtainMessage(9437204);

				message.arg1 = position;
				message.sendToTarget();
			}
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				// Setting the field to null lets later checks see that no popup is open.
				activity.popupWindow = null;
			}
		}
	}

}
