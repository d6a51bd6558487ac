/*
 * Menu click listener that stops the record timer if its bar is showing, opens
 * ApplyMicrophoneListActivity and then closes the menu popup.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class ApplyListClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    ApplyListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "申麦列表");

        // 结束录音
        if (activity.timerBar.getVisibility() == View.VISIBLE) {
            // The visibility check guards the stop, and hiding the bar right after means a later
            // click skips the stop.
            activity.stopRecordTimer();
            activity.timerBar.setVisibility(View.GONE);
        }

        Intent listActivity = new Intent(activity, ApplyMicrophoneListActivity.class);
        activity.startActivity(listActivity);
        activity.menuPopup.dismiss();
    }
}
