/*
 * Follows up the prompt shown when no voice group exists. On a true onoff it opens
 * NearestMemberListExtActivity with the int extra user_id set to 1. A false onoff does nothing.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

/**
 * 功能描述: 点击邀请
 */
class HallVoiceGroupInviteListener implements ViewStateListener {

	final HallVoiceGroupListener parent;

	HallVoiceGroupInviteListener(HallVoiceGroupListener parent) {
		this.parent = parent;
	}

	@Override
	public void onViewStateChanged(View view, boolean onoff) {
		if (onoff) {
			Intent intent = new Intent(parent.activity, NearestMemberListExtActivity.class);
			intent.putExtra("user_id", 1);
			parent.activity.startActivity(intent);
		}
	}
}
