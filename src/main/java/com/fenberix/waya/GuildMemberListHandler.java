/*
 * Handles message 1048626 on GuildMemberListActivity's handler by clearing selectedMembers,
 * rebuilding the groups through fillGroups and refreshing the adapter; every other message is
 * ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class GuildMemberListHandler extends Handler {
   final GuildMemberListActivity activity;

   GuildMemberListHandler(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void handleMessage(Message var1) {
      switch(var1.what) {
      case 1048626:
         this.activity.selectedMembers.clear();
         this.activity.fillGroups();
         this.activity.adapter.notifyDataSetChanged();
         break;
      default:
         break;
      }
   }
}
