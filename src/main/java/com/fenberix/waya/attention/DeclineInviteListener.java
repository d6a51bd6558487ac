/*
 * Declines a pending voice-group invite. If the inviting flag is clear, it posts message 33 to the
 * main activity's UI handler. Either way it clears the flag, cancels the countdown task and
 * removes the overlay.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.waya.FenberixActivity;

/**
 * DeclineInviteListener 拒绝邀请
 */
final class DeclineInviteListener implements android.view.View.OnClickListener {

    // 拒绝邀请
    public void onClick(View arg0) {
        if (InviteOverlay.inviting) {
            // 重置邀请状态
            InviteOverlay.inviting = false;
        } else {
            if (FenberixActivity.instance != null) {
                // 发送消息，回调拒绝邀请消息
                FenberixActivity.instance.uiHandler
                        .sendEmptyMessage(33);
            }
            // 重置邀请状态
            InviteOverlay.inviting = false;
        }
        // 关掉计时器
        InviteOverlay.timerTask.cancel();
        // 关闭邀请窗口
        InviteOverlay.dismissOverlay();
    }

}
