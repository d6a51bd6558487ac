/*
 * Menu click listener that logs, asks the activity to show its quit confirmation and dismisses the
 * popup; it does not leave the room itself.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class ExitClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    ExitClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "退出");
        activity.showQuitConfirm();
        activity.menuPopup.dismiss();
    }
}
