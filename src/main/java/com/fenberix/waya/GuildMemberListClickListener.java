/*
 * Opens GuildMemberListActivity on click; the intent names only the target class and carries no
 * extras.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class GuildMemberListClickListener implements View.OnClickListener {
    final GuildActivity activity;

    GuildMemberListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 显示房间成员列表
        Intent intent = new Intent(activity, GuildMemberListActivity.class);
        activity.startActivity(intent);
    }
}
