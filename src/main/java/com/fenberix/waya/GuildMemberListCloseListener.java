/*
 * Click listener that finishes GuildMemberListActivity, closing the member list screen whenever
 * its view is tapped.
 */
package com.fenberix.waya;

import android.view.View;

class GuildMemberListCloseListener implements View.OnClickListener {
   final GuildMemberListActivity activity;

   GuildMemberListCloseListener(GuildMemberListActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onClick(View var1) {
      this.activity.finish();
   }
}
