/*
 * Starts a GuildListExtLoadTask with the activity's current pageIndex, screenHeight and guildId,
 * but only when pageIndex is above zero; otherwise it does nothing.
 */
package com.fenberix.waya;

class GuildListExtRefreshRunnable implements Runnable {
   final GuildListExtActivity activity;

   GuildListExtRefreshRunnable(GuildListExtActivity var1) {
      this.activity = var1;
   }

   @Override
   public void run() {
      if(this.activity.pageIndex > 0) {
         (new GuildListExtLoadTask(this.activity, this.activity, this.activity.pageIndex, this.activity.screenHeight, this.activity.guildId)).execute(new Void[0]);
      }

   }
}
