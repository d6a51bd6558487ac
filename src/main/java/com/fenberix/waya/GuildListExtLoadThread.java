/*
 * Runs GuildListExtActivity.loadPages on a separate thread; any Exception it throws is caught and
 * its stack trace printed.
 */
package com.fenberix.waya;

public class GuildListExtLoadThread extends Thread {
   final GuildListExtActivity activity;

   public GuildListExtLoadThread(GuildListExtActivity var1) {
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
