/*
 * Handles the settings button. It logs the click, starts the room settings screen and then
 * dismisses the guild activity's menu popup so it is not left open behind.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 房间 设置
 */
//设置按钮的点击事件
class RoomSettingsClickListener implements View.OnClickListener {
    final GuildActivity activity;

    RoomSettingsClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了设置");
        Intent intent = new Intent(activity, RoomSetActivity.class);
        activity.startActivity(intent);
        activity.menuPopup.dismiss();
    }
}
