/*
 * Timer task that posts what 1 to the activity's timeoutHandler on each run, moving the work from
 * the Timer thread onto that handler's thread.
 */
package com.fenberix.waya.attention;

import java.util.TimerTask;

class ChatTimerTask extends TimerTask {

    final ChatOtherActivity activity;

    ChatTimerTask(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        activity.timeoutHandler.sendEmptyMessage(1);
    }
}
