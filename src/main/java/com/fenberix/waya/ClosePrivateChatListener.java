/*
 * Leaves private chat by hiding the clicked view and restoring the text-mode layout. The input
 * box, top area, bottom bar, invite button and toggle button are shown, and the timer area is
 * hidden.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class ClosePrivateChatListener implements View.OnClickListener {

    final GuildActivity activity;

    ClosePrivateChatListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "关闭对话与私聊");
        v.setVisibility(View.GONE);
        activity.toggleButton.setVisibility(View.VISIBLE);
        activity.timerHandler.setVisibility(View.GONE);
        activity.topLayout.setVisibility(View.VISIBLE);
        activity.inputEdit.setVisibility(View.VISIBLE);
        activity.inviteButton.setVisibility(View.VISIBLE);
        activity.bottomBar.setVisibility(View.VISIBLE);
        activity.timerHandler.setVisibility(View.GONE);
        // Resetting currentMode to 0 makes SendTextClickListener apply its mute check again, which
        // it skips only in mode 2.
        activity.currentMode = 0;
        activity.roomInfo = null;
    }
}
