/*
 * Starts a GuildListThirdLoadTask using the activity's pageIndex, screenHeight and guildId, only
 * when pageIndex is above 1, so this runnable never requests page 1.
 */
package com.fenberix.waya;

class GuildListThirdRefreshRunnable implements Runnable {
   final GuildListThirdActivity activity;

   GuildListThirdRefreshRunnable(GuildListThirdActivity var1) {
      this.activity = var1;
   }

   @Override
   public void run() {
      if(this.activity.pageIndex > 1) {
         (new GuildListThirdLoadTask(this.activity, this.activity, this.activity.pageIndex, this.activity.screenHeight, this.activity.guildId)).execute(new Void[0]);
      }

   }
}
