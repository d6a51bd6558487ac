/*
 * Handles the hall's attention button. When RoomSession holds pending observer entries, it opens a
 * chat with the sender of the newest entry, clears that sender's entries, and then messages
 * hall.picHandler. Otherwise it opens MyAttentionActivity. Both the click handler and the removal
 * helper read the shared observers list through getInstance() at every step.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;

import java.util.ArrayList;

/**
 * 关注按钮的事件
 */
class HallAttentionListener implements View.OnClickListener {
  final HallActivity hall;

  HallAttentionListener(HallActivity hall) {
    this.hall = hall;
  }

  /**
   * Removes only the last entry matching both senderId and userType.
   */
  private void removeAttention(ChatMessage observerBean) {
    // Each match overwrites index, so the last one wins; e.g. matches at 1 and 4 remove only the
    // entry at 4.
    int index = -1;
    for (int i = 0; i < RoomSession.getInstance().observers.size(); i++) {
      if (observerBean.senderId == ((ChatMessage) RoomSession.getInstance().observers.get(i)).senderId
          && observerBean.userType == ((ChatMessage) RoomSession.getInstance().observers.get(i)).userType) {
        index = i;
      }
    }
    if (index != -1) {
      RoomSession.getInstance().observers.remove(index);
    }
  }

  public void onClick(View v) {
    // 语音消息大于0
    if (RoomSession.getInstance().observers.size() > 0) {
      // 未读观察者列表
      ArrayList<ChatMessage> observers = new ArrayList<ChatMessage>();
      // The newest entry is the last one in the list, and its sender decides both the chat to open
      // and the entries to clear.
      ChatMessage msg = (ChatMessage) RoomSession.getInstance().observers.get(RoomSession
          .getInstance().observers.size() - 1);
      // 进入对话界面
      Intent intent = new Intent(hall, ChatOtherActivity.class);
      intent.putExtra("user_id", msg.senderId);
      intent.putExtra("userid", msg.nickname);
      intent.putExtra("usertype", 1);
      hall.startActivity(intent);

      // Matches are gathered first and removed afterwards, so the index loop never walks a list
      // that is shrinking. Gathering matches on senderId only, but removal also checks userType.
      for (int m = 0; m < RoomSession.getInstance().observers.size(); m++) {
        if (msg.senderId == ((ChatMessage) RoomSession.getInstance().observers.get(m)).senderId) {
          observers.add((ChatMessage) RoomSession.getInstance().observers.get(m));
        }
      }
      if (observers.size() != 0) {
        for (int l = 0; l < observers.size(); l++) {
          // Each call removes one entry, the last one with that sender and type, so two gathered
          // entries of the same type clear both.
          removeAttention(observers.get(l));
        }
      }
      // This is sent only after all removals have finished.
      hall.picHandler.sendEmptyMessage(1048610);
    } else {
      Intent intent = new Intent(hall, MyAttentionActivity.class);
      hall.startActivity(intent);
    }
  }

}
