/*
 * Calls GuildListThirdActivity.loadPages off the main thread; any Exception is caught and its
 * stack trace printed.
 */
package com.fenberix.waya;

public class GuildListThirdLoadThread extends Thread {
   final GuildListThirdActivity activity;

   public GuildListThirdLoadThread(GuildListThirdActivity var1) {
      this.activity = var1;
   }

   @Override
   public void run() {
      try {
         this.activity.loadPages();
      } catch (Exception var2) {
         var2.printStackTrace();
      }

   }
}
