/*
 * Click listener for recent chats. If RoomSession's observers list has entries, it opens
 * ChatOtherActivity for the sender of the last one and removes every entry from that sender. It
 * then sends 1048610 to the activity's menuHandler. With no entries it opens MyAttentionActivity
 * instead.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;

import java.util.ArrayList;
import java.util.List;

class RecentChatClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    RecentChatClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    /**
     * Removes at most one entry: the last one matching both senderId and userType. Nothing is
     * removed when no entry matches.
     */
    private void removeAttention(ChatMessage str) {
        int postion = -1;

        for (int j = 0; j < RoomSession.getInstance().observers.size(); j++) {
            if (str.senderId == ((ChatMessage) RoomSession.getInstance().observers.get(j)).senderId
                    && str.userType == ((ChatMessage) RoomSession.getInstance().observers.get(j)).userType) {
                postion = j;
            }
        }

        if (postion != -1) {
            RoomSession.getInstance().observers.remove(postion);
        }
    }

    @Override
    public void onClick(View v) {
        if (RoomSession.getInstance().observers.size() > 0) {
            List<ChatMessage> chatList = new ArrayList<ChatMessage>();
            // The last entry picks the sender; the size check above keeps size - 1 at 0 or more.
            ChatMessage chatMessage = (ChatMessage) RoomSession.getInstance().observers.get(RoomSession.getInstance().observers.size() - 1);
            Intent personalMessage = new Intent(activity, ChatOtherActivity.class);
            personalMessage.putExtra("user_id", chatMessage.senderId);
            // "userid" carries the nickname here, and usertype is always 1.
            personalMessage.putExtra("userid", chatMessage.nickname);
            personalMessage.putExtra("usertype", 1);
            activity.startActivity(personalMessage);

            // Matching entries are copied first and removed afterwards, so the observers list is
            // not changed while it is being scanned.
            for (int i = 0; i < RoomSession.getInstance().observers.size(); i++) {
                if (chatMessage.senderId == ((ChatMessage) RoomSession.getInstance().observers.get(i)).senderId) {
                    chatList.add((ChatMessage) RoomSession.getInstance().observers.get(i));
                }
            }

            // Each copy triggers one removal from its own senderId and userType group; with three
            // entries from the sender, three removals take out all three.
            if (chatList.size() != 0) {
                for (int i = 0; i < chatList.size(); i++) {
                    ChatMessage str = chatList.get(i);
                    removeAttention(str);
                }
            }

            activity.menuHandler.sendEmptyMessage(1048610);

        } else {
            Intent personalMessage = new Intent(activity, MyAttentionActivity.class);
            activity.startActivity(personalMessage);
        }
    }
}
