/*
 * Builds an outgoing text ChatMessage from the String in msg.obj and appends it to the activity's
 * list. When the peer has a nonzero chatId, it also sends the record as an attention event. With
 * chatId 0 the text is only shown locally and nothing is sent.
 */
package com.fenberix.waya.attention;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

class TextSendHandler extends Handler {

    final ChatOtherActivity activity;

    TextSendHandler(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String textMessage = (String) msg.obj;
        ChatMessage chatRecord = new ChatMessage();
        chatRecord.content = textMessage;
        chatRecord.type = 0;
        // Status 2 marks a message that is about to be sent live, and 1 marks one that stays
        // local. Code 1048598 later sets matching entries to 1.
        if (activity.chatId != 0)
            chatRecord.status = 2;
        else
            chatRecord.status = 1;
        chatRecord.flag = 1;
        // The id is the clock cast to int, the same scheme as code 1048688, so it can be negative.
        // Two texts built in the same millisecond get the same id.
        chatRecord.messageId = (int) System.currentTimeMillis();
        chatRecord.senderId = activity.userId;
        chatRecord.nickname = PreferenceStore.getHeadIcon(activity)
                + "**" + RoomSession.getInstance().getSongUrl();
        chatRecord.time = RoomHelper.currentHourMinute();
        chatRecord.unread = 0;
        if (activity.userType == 3)
            chatRecord.userType = 3;
        // The record is added to the list before any send, so the user sees it at once.
        activity.addMessage(chatRecord);// 加入到列表中
        if (activity.chatId != 0) {
            VoiceRoomManager.currentInstance().sendAttentionEvent(chatRecord, activity.userId, activity.chatId);
        }
    }
}
