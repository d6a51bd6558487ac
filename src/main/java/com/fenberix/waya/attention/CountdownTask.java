/*
 * Posts a message with what = 1 to InviteOverlay.handler on each timer run. InviteOverlay.show
 * creates that handler before scheduling this task.
 */
package com.fenberix.waya.attention;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务，每次触发时通知 InviteOverlay 的 handler
 */
final class CountdownTask extends TimerTask {
    public void run() {
        Message msg = new Message();
        msg.what = 1;   //消息(一个整型值)
        InviteOverlay.handler.sendMessage(msg);
    }

}
