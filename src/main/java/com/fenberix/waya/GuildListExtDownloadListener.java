/*
 * Receives download results for GuildListExtActivity. A result code of 1 logs success and forwards
 * the downloaded path (third argument) and the fourth integer to the activity's handler as message
 * 0; any other code logs failure and removes whatever lies at that path.
 */
package com.fenberix.waya;

import android.os.Message;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;

class GuildListExtDownloadListener implements RoomResultListener {
   final GuildListExtActivity activity;

   GuildListExtDownloadListener(GuildListExtActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onRoomResult(int var1, String var2, String var3, int var4) {
      // Only code 1 counts as success, so 0, negative and any other values all take the cleanup
      // branch.
      switch(var1) {
      case 1:
         SdkLog.verbose(this.activity.logTag, "下载成功：" + var3);
         Message var8 = this.activity.handler.obtainMessage(0);
         var8.obj = var3;
         var8.arg1 = var4;
         var8.sendToTarget();
         break;
      default:
         SdkLog.verbose(this.activity.logTag, "下载失败：" + var3);
         FileUtils.deleteRecursive(var3);
      }

   }

   @Override
   public void onUserResult(String var1, int var2, int var3, int var4) {
   }
}
