/*
 * Closes the guild background screen by finishing its activity when the bound view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final GuildBackGroundActivity activity;

    BackClickListener2(GuildBackGroundActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
