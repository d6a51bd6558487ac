/*
 * Click listener that opens GroupMemberListActivity from the DiscussGroupActivity it holds; the
 * click's view is ignored.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class GroupMemberListClickListener implements View.OnClickListener {

	final DiscussGroupActivity activity;

	GroupMemberListClickListener(DiscussGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GroupMemberListActivity.class));
	}
}
