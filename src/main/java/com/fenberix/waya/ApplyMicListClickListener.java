/*
 * Opens the apply-mic list screen from the menu popup. If the apply button is showing, it first
 * stops the record timer and hides that button. The menu popup is dismissed after the new screen
 * is started.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 申麦列表 点击监听
 */
class ApplyMicListClickListener implements View.OnClickListener {
    final GuildActivity activity;

    ApplyMicListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "申麦列表");
        if (activity.applyButton.getVisibility() == View.VISIBLE) {
            activity.stopRecordTimer();
            activity.applyButton.setVisibility(View.GONE);
        }
        Intent intent1 = new Intent(activity, ApplyMicrophoneListActivity.class);
        activity.startActivity(intent1);
        activity.menuPopup.dismiss();

    }
}
