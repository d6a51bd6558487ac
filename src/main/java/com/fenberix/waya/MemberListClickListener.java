/*
 * Menu click listener that logs the tap, opens GuildMemberListActivity from the guild activity and
 * then dismisses the menu popup; room state is not changed.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class MemberListClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    MemberListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "用户列表");

        Intent listActivity = new Intent(activity, GuildMemberListActivity.class);
        activity.startActivity(listActivity);
        activity.menuPopup.dismiss();
    }
}
