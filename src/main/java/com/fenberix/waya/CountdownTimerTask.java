/*
 * Runs on the Timer's background thread and only posts message 1 to the dialog's handler, so tick
 * runs on the handler's thread instead of the timer's.
 */
package com.fenberix.waya;

import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final ChatCountdownDialog dialog;

    CountdownTimerTask(ChatCountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        Message message = new Message();
        message.what = 1;
        dialog.handler.sendMessage(message);
    }
}
