/*
 * Fetches a page of rooms for GuildListThirdActivity and appends it to roomList, clearing the list
 * first when pageIndex is 1. A non-empty page bumps pageIndex and refreshes the adapter, while an
 * empty or null one only logs. The pull-to-refresh view is completed in both cases.
 */
package com.fenberix.waya;

import android.content.Context;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

class GuildListThirdLoadTask extends GetRoomAsyncTask {
   final GuildListThirdActivity activity;

   public GuildListThirdLoadTask(GuildListThirdActivity var1, Context var2, int var3, int var4, int var5) {
      super(var2, var3, var4, var5);
      this.activity = var1;
   }

   @Override
   protected void onRoomsLoaded(ArrayList var1) {
      super.onRoomsLoaded(var1);
      if(var1 != null && var1.size() > 0) {
         if(this.activity.pageIndex == 1) {
            this.activity.roomList.clear();
         }

         ++this.activity.pageIndex;
         SdkLog.verbose(this.tag, "result  =====" + var1.size());
         this.activity.roomList.addAll(var1);
         this.activity.adapter.notifyDataSetChanged();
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
