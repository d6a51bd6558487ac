/*
 * Opens RankingActivity from the owning activity whenever the view is tapped, ignoring which view
 * it was.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class RankingClickListener implements View.OnClickListener {

	final FenberixActivity activity;

	RankingClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		final Intent settingEntry = new Intent(activity, RankingActivity.class);
		activity.startActivity(settingEntry);
	}

}
