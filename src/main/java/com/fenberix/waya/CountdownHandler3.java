/*
 * Runs the countdown step on the handler's thread: the timer's message 1 calls tick, and any other
 * message is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class CountdownHandler3 extends Handler {
    final ChatCountdownDialog dialog;

    CountdownHandler3(ChatCountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:
            dialog.tick();
            break;
        }
    }
}
