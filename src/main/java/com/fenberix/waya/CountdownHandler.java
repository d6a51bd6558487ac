/*
 * Handler that, for any message, formats countdownSeconds through the activity and then decreases
 * it by one.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    private final GuildActivity activity;

    CountdownHandler(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.formatDuration(activity.countdownSeconds);
        activity.countdownSeconds--;
    }
}
