/*
 * Sends a request to speak, as a private message, to each seat holder whose permission is 255 or
 * 241. It first checks that the user is not already in the voice group chat. Each request is shown
 * in the local chat through appendMessage and then sent through VoiceRoomManager. A success toast
 * follows whenever the seat list is non-empty.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class ApplyMicClickListener implements View.OnClickListener {
    final GuildActivity activity;

    ApplyMicClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A current index of 0 or more means the user already holds a place in the voice group
        // chat, so no request is sent.
        if (RoomSession.getInstance().getCurrentIndex() > -1) {
            Toast.makeText(activity, "您当前正在语音群聊，无法申麦。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (RoomSession.getInstance().getSeatList() == null || RoomSession.getInstance().getSeatList().size() == 0) {
            Toast.makeText(activity, "管理员不在线，无法申麦", Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < RoomSession.getInstance().getSeatList().size(); i++) {
                // Only the values 255 and 241 qualify, which are two of the three values
                // HostSpeakTouchListener accepts for hosting. With several matching seats, each
                // one gets its own message.
                if (RoomSession.getInstance().getSeatList().get(i).permission == 255 || RoomSession.getInstance().getSeatList().get(i).permission == 241) {

                    String privateMsg = "*@&#$^" + RoomSession.getInstance().getSongUrl() + "申请说话";

                    privateMsg = activity.buildMessagePrefix(privateMsg);
                    SdkLog.verbose("GuildActivity", "发送私聊消息：" + privateMsg);
                    // The local copy drops the marker prefix, while the text sent to the seat
                    // holder keeps it.
                    ChatMessage tmp = new ChatMessage(1,
                            RoomSession.getInstance().getCurrentMemberId(),
                            RoomSession.getInstance().getSongUrl(),
                            RoomSession.getInstance().getSeatList().get(i).userId,
                            RoomSession.getInstance().getSeatList().get(i).nickname,
                            privateMsg.replace("*@&#$^", ""),
                            2,
                            System.currentTimeMillis());
                    // 在私聊界面显示自己发送的消息
                    activity.appendMessage(tmp);

                    VoiceRoomManager.currentInstance().sendPrivateText(
                            RoomSession.getInstance().getCurrentMemberId(),
                            RoomSession.getInstance().getSeatList().get(i).userId,
                            privateMsg);
                }
            }
            // This toast shows whenever the list is non-empty, even if no seat matched.
            Toast.makeText(activity, "已成功向管理员发送申麦请求", Toast.LENGTH_SHORT).show();
        }

    }
}
