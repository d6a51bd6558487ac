/*
 * Timer task whose runs each post an empty message with what 1 to the activity's tickHandler.
 */
package com.fenberix.waya;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {

    private final GuildActivity activity;

    DelayedMessageTask(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickHandler.sendEmptyMessage(1);
    }
}
