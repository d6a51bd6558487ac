/*
 * On click, counts the guilds held by the shared RoomSession. At three or more it shows a message
 * that room creation is full; otherwise it shows a ResultDialog (mode 1) saying channels can only
 * be created under the activity's guildTitle.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.room.RoomSession;

class GuildListThirdCreateClickListener implements View.OnClickListener {
   final GuildListThirdActivity activity;

   GuildListThirdCreateClickListener(GuildListThirdActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onClick(View var1) {
      if(RoomSession.getInstance().getGuildList().size() >= 3) {
         MessageDialog var2 = new MessageDialog(this.activity, "创建房间已满，无法创建.");
         var2.show();
      } else {
         ResultDialog var3 = new ResultDialog(this.activity, "只能创建属于\"" + this.activity.guildTitle + "\"的频道", 1);
         var3.show();
      }

   }
}
