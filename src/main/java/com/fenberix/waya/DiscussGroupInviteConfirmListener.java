/*
 * Receives the answer from the invite confirm dialog shown when no discussion groups exist. A
 * positive answer opens the guild member list with the user_id extra set to 1; otherwise nothing
 * happens.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class DiscussGroupInviteConfirmListener implements ViewStateListener {
    final DiscussGroupListClickListener parent;

    DiscussGroupInviteConfirmListener(DiscussGroupListClickListener parent) {
        this.parent = parent;
    }

	@Override
	public void onViewStateChanged(View view, boolean returnVal) {
		if (returnVal) {
			Intent intent = new Intent(parent.activity, GuildMemberListActivity.class);
			intent.putExtra("user_id",1);
			parent.activity.startActivity(intent);
		}
	}
}
