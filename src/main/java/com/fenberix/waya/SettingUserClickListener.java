/*
 * Opens UserItemActivity from the settings screen. The settings activity is not finished, so back
 * returns to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class SettingUserClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingUserClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserItemActivity.class);
        activity.startActivity(intent);
    }
}
