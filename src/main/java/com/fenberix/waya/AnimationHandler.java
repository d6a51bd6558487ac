/*
 * Advances the dialog's animation by one frame per message, then queues the next message 300 ms
 * later, so the frames loop until the pending messages are removed.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {
    final ChatCountdownDialog dialog;

    AnimationHandler(ChatCountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.nextFrame();
        sendEmptyMessageDelayed(0, 300);
    }
}
