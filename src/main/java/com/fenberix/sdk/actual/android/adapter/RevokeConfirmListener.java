/*
 * Receives the confirmation dialog's result. Only when the state is true does it ask the current
 * VoiceRoomManager to remove the member held by the click listener.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class RevokeConfirmListener implements ViewStateListener {
	final RevokeClickListener listener;

	RevokeConfirmListener(RevokeClickListener l) {
		listener = l;
	}

	@Override
	public void onViewStateChanged(View v, boolean state) {
		if (state) {
			VoiceRoomManager.currentInstance()
					.removeTempMember(listener.member.userId);
		}
	}
}
