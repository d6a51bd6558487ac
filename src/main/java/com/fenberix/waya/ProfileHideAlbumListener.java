/*
 * Hides levelLayout and shows optionsBar again, the reverse of the swap done by
 * ProfileSendClickListener.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 隐藏相片
 */
class ProfileHideAlbumListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileHideAlbumListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.levelLayout.setVisibility(View.GONE);
		activity.optionsBar.setVisibility(View.VISIBLE);

	}

}
