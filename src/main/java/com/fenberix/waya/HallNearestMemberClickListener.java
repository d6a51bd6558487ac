/*
 * Opens NearestMemberListExtActivity on click only while isGuildRoom is false; in a guild room the
 * click does nothing.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class HallNearestMemberClickListener implements View.OnClickListener {

	final HallActivity hallActivity;

	HallNearestMemberClickListener(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void onClick(View view) {
		if (!hallActivity.isGuildRoom) {
			Intent intent = new Intent(hallActivity, NearestMemberListExtActivity.class);
			hallActivity.startActivity(intent);
		}
	}
}
