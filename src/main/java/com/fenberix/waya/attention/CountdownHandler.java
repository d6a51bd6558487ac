/*
 * On each message, reports the current countdownSeconds to onVolumeChanged and then decrements it.
 * It posts no further messages itself.
 */
package com.fenberix.waya.attention;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final ChatOtherActivity activity;

    CountdownHandler(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.onVolumeChanged(activity.countdownSeconds);
        activity.countdownSeconds--;
    }
}
