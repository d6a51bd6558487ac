/*
 * Closes the guild background screen by finishing its activity when the bound view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final GuildBackGroundActivity activity;

    CloseClickListener(GuildBackGroundActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
