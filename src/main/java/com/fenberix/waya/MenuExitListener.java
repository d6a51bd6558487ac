/*
 * Logs the tap, asks the guild activity to show its quit confirmation and closes the menu popup,
 * just as ExitClickListener does.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class MenuExitListener implements View.OnClickListener {

    private final GuildActivity activity;

    MenuExitListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "退出");
        activity.showQuitConfirm();
        activity.menuPopup.dismiss();
    }
}
