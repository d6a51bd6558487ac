/*
 * Applies UI updates for GuildListThirdActivity by message code. Codes 3, 4 and 6 hide the
 * empty-state layout, and 3 and 6 also refresh the room list. Code 5 opens CreateGuildExtActivity
 * for this guild, 9 inserts a new room at the top, and other codes are ignored.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuildListThirdHandler extends Handler {
   final GuildListThirdActivity activity;

   GuildListThirdHandler(GuildListThirdActivity var1) {
      this.activity = var1;
   }

   @Override
   public void handleMessage(Message var1) {
      switch(var1.what) {
      case 3:
         // 8 is View.GONE, so the empty placeholder is removed from the layout.
         this.activity.emptyLayout.setVisibility(8);
         this.activity.roomListView.requestLayout();
         this.activity.adapter.notifyDataSetChanged();
         break;
      case 4:
         this.activity.emptyLayout.setVisibility(8);
         break;
      case 5:
         Intent var8 = new Intent(this.activity, CreateGuildExtActivity.class);
         var8.putExtra("guilId", this.activity.guildId);
         var8.putExtra("guilName", this.activity.guildName);
         var8.putExtra("TYPE", this.activity.type);
         this.activity.startActivity(var8);
         break;
      case 6:
         this.activity.emptyLayout.setVisibility(8);
         // Case 6 re-binds roomList to the adapter before notifying, and does neither while the
         // adapter is null.
         if(this.activity.adapter != null) {
            this.activity.roomListView.requestLayout();
            this.activity.adapter.setRooms(this.activity.roomList);
            this.activity.adapter.notifyDataSetChanged();
         }
         break;
      case 9:
         if(var1.obj != null) {
            RoomRespon room = (RoomRespon)var1.obj;
            // The room is stamped with this guild's id and title and zero online users, then
            // placed at index 0 so it shows first.
            room.setGuildId(Integer.valueOf(this.activity.guildId));
            room.setOnlineCount(Integer.valueOf(0));
            room.setGuildTitle(this.activity.guildTitle);
            this.activity.roomList.add(0, room);
            this.activity.adapter.notifyDataSetChanged();
         }
         break;
      default:
         break;
      }

   }
}
