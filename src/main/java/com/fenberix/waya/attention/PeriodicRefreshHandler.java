/*
 * On each message, refreshes the signal icon and posts what 0 to itself again after 300 ms. One
 * starting message therefore begins a loop with no stop condition of its own.
 */
package com.fenberix.waya.attention;

import android.os.Handler;
import android.os.Message;

class PeriodicRefreshHandler extends Handler {

    final ChatOtherActivity activity;

    PeriodicRefreshHandler(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateSignalIcon();
        this.sendEmptyMessageDelayed(0, 300);
    }
}
