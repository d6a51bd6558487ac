/*
 * Loads one page of guild rooms for GuildListExtActivity and merges it into the activity's
 * guildList. pageIndex advances only when the page is non-empty, and the pull-to-refresh view is
 * released after every load, empty or not.
 */
package com.fenberix.waya;

import android.content.Context;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

class GuildListExtLoadTask extends GetRoomAsyncTask {
   final GuildListExtActivity activity;

   public GuildListExtLoadTask(GuildListExtActivity var1, Context var2, int var3, int var4, int var5) {
      super(var2, var3, var4, var5);
      this.activity = var1;
   }

   @Override
   protected void onRoomsLoaded(ArrayList var1) {
      super.onRoomsLoaded(var1);
      if (var1 != null && var1.size() > 0) {
         // Page 1 replaces rather than appends: the list is cleared and message 8 is sent before
         // the new rows are added.
         if (this.activity.pageIndex == 1) {
            this.activity.guildList.clear();
            this.activity.handler.sendEmptyMessage(8);
         }

         ++this.activity.pageIndex;
         SdkLog.verbose(this.tag, "result  =====" + var1.size());
         this.activity.guildList.addAll(var1);
         this.activity.handler.sendEmptyMessage(8);
      } else {
         SdkLog.verbose(this.tag, "result  ===== null");
      }

      this.activity.pullToRefreshView.onRefreshComplete();
   }

   @Override
   protected void onPostExecute(Object var1) {
      this.onRoomsLoaded((ArrayList)var1);
   }
}
