/*
 * Finishes the nearest-member list activity, through the parent listener, when the member menu
 * reports state true. A false state does nothing.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class NearestMemberMenuDismissListener implements ViewStateListener {

	final NearestMemberContextMenuListener parent;

	NearestMemberMenuDismissListener(NearestMemberContextMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onViewStateChanged(View view, boolean state) {
		if (state) {
			parent.activity.finish();
		}
	}
}
