/*
 * Handler that animates the signal on each message and reposts itself 300 ms later, so once
 * started it keeps looping.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class PeriodicRefreshHandler extends Handler {

    private final GuildActivity activity;

    PeriodicRefreshHandler(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.animateSignal();
        sendEmptyMessageDelayed(0, 300L);
    }
}
