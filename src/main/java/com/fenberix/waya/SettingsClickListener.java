/*
 * Menu click listener that logs the tap, opens RoomSetActivity from the guild activity and then
 * dismisses the menu popup, leaving room and voice state untouched.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class SettingsClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    SettingsClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了设置");

        Intent intent_voice = new Intent(activity, RoomSetActivity.class);
        activity.startActivity(intent_voice);
        activity.menuPopup.dismiss();
    }
}
