/*
 * Click listener that closes GuildListThirdActivity by calling finish on it whenever its view is
 * tapped.
 */
package com.fenberix.waya;

import android.view.View;

class GuildListThirdCloseListener implements View.OnClickListener {
   final GuildListThirdActivity activity;

   GuildListThirdCloseListener(GuildListThirdActivity var1) {
      this.activity = var1;
   }

   @Override
   public void onClick(View var1) {
      this.activity.finish();
   }
}
