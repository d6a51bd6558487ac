package com.fenberix.waya.attention;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.waya.FenberixActivity;

/**
 * AcceptInviteListener 接受邀请
 */
final class AcceptInviteListener implements android.view.View.OnClickListener {
    // 接受邀请
    public void onClick(View arg0) {
         // With an invite pending, acceptance is forwarded through timerHandler. Otherwise the
         // entry's IDs are used to join the channel directly.
         if (InviteOverlay.inviting) {
            FenberixActivity.instance.timerHandler
                    .sendEmptyMessage(1048665);
            // 重置邀请状态
            InviteOverlay.inviting = false;
        } else {
            // 刷新公会房间
             RoomHelper.refreshGuild();
            // 当前用户不在麦上
             RoomSession.getInstance().setMicOpen(false);
            // The voice group's room and the voice group (sub-room) the invite names.
            int userid = Integer.parseInt(FenberixActivity.instance.attentionEntry.content);
            int guild = FenberixActivity.instance.attentionEntry.guildId;
            // 设置当前公会
            RoomSession.getInstance().setCurrentIndex(guild);
            // 当前用户加入频道
            if (FenberixActivity.instance != null) {
                Message joinChannelMsg = FenberixActivity.instance.timerHandler
                        .obtainMessage(1048649);
                // arg1 carries the voice group and arg2 its room.
                joinChannelMsg.arg1 = guild;
                joinChannelMsg.arg2 = userid;
                joinChannelMsg.sendToTarget();
                InviteOverlay.inviting = false;
            }
        }
        // 关掉计时器
        InviteOverlay.timerTask.cancel();
        // 关闭邀请窗口
        InviteOverlay.dismissOverlay();
    }
}
