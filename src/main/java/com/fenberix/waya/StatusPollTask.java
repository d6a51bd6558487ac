/*
 * Timer task that, on each run, sends a new message with what 1 to the activity's menuHandler.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

class StatusPollTask extends TimerTask {

    private final GuildActivity activity;

    StatusPollTask(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        activity.menuHandler.sendMessage(msg);
    }
}
