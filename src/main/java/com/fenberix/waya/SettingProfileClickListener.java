/*
 * Opens ProfileActivity from the settings screen. The settings activity is not finished, so back
 * returns to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class SettingProfileClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingProfileClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }
}
