/*
 * Logs the click, opens the guild member list screen with no extras and then dismisses the guild
 * activity's menu popup.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 用户列表 点击事件监听器
 */
class OpenMemberListClickListener implements View.OnClickListener {
    final GuildActivity activity;

    OpenMemberListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "用户列表");
        Intent intent = new Intent(activity, GuildMemberListActivity.class);
        activity.startActivity(intent);
        activity.menuPopup.dismiss();

    }
}
