/*
 * Handles a tap on the voice-group invite control. If a sub-room is held and isMemberOnline
 * reports activity.userId, it opens DiscussGroupActivity. Otherwise guilds are refreshed, and a
 * 5-second debounce on lastTime limits repeated attempts. With a sub-room and a positive retry
 * count, the peer is added through FenberixActivity unless already in the group. Without one, the
 * peer must have a chatId other than 0 or -1 before code 1048614 with arg1 1 is posted.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.FenberixActivity;

/**
 * Click handler for inviting the chat peer into a voice group. Each path either opens the group
 * screen, shows a dialog, posts the peer to FenberixActivity's timer handler, or finishes the
 * activity.
 */
class VoiceGroupInviteClickListener implements View.OnClickListener {

    final ChatOtherActivity activity;

    VoiceGroupInviteClickListener(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void onClick(View v) {
        if (RoomSession.getInstance().getCurrentIndex() > 0 && activity.isMemberOnline(activity.userId)) {
            Intent intent = new Intent(activity, DiscussGroupActivity.class);
            activity.startActivity(intent);
            return;
        } else {
            // refreshGuild runs before the debounce check, so it also runs on taps that the
            // debounce then rejects.
            RoomHelper.refreshGuild();
        }
        long time = System.currentTimeMillis();
        // 5 秒内不重复创建语音群聊
        if (time - activity.lastTime < 5000) {
            Toast.makeText(activity, "语音群聊正在创建中。。。", 1000).show();
            return;
        }
        // lastTime changes only when a tap passes the check. For example, after a tap accepted at
        // 10,000 ms, a tap at 14,000 is rejected and one at 15,000 is accepted.
        activity.lastTime = time;
        // This is the path for an existing group. It ends here whether or not FenberixActivity is
        // present.
        if (RoomSession.getInstance().getCurrentIndex() > 0 && RoomSession.getInstance().getRetryCount() > 0) {
            if (activity.isInGroup(activity.userId)) {
                new MessageDialog(activity, activity.peerName + "已经存在于您的语音群聊中.").show();
                return;
            }
            MemberBean member = new MemberBean();
            member.userId = activity.userId;
            member.nickname = activity.peerName;

            if (FenberixActivity.instance != null) {
                Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048614);
                msg.obj = member;
                msg.arg1 = 1;
                msg.sendToTarget();
            }
            return;
        }

        // 0 and -1 are the offline and failed-lookup values stored by the online query in
        // ChatMessageHandler.
        if (activity.chatId == 0 || activity.chatId == -1) {
            new MessageDialog(ChatOtherActivity.currentInstance, activity.peerName + "不在线,邀请他加入到你的语音群失败。").show();
            return;
        }

        if (FenberixActivity.instance != null) {
            MemberBean member = new MemberBean();
            member.userId = activity.userId;
            member.nickname = activity.peerName;

            Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048614);
            msg.obj = member;
            msg.arg1 = 1;
            msg.sendToTarget();
        } else {
            // When FenberixActivity is absent, this branch ends by finishing the chat screen.
            if (FenberixActivity.instance != null && (HallActivity.instance != null || GuildActivity.instance != null)) {
                PersonBean guildMember = new PersonBean();
                guildMember.userId = activity.userId;
                guildMember.nickname = activity.peerName;
                Message msg = FenberixActivity.instance.timerHandler.obtainMessage(1048633);
                msg.obj = guildMember;
                msg.arg1 = 1;
                msg.sendToTarget();
            }
            activity.finish();
        }
    }
}
