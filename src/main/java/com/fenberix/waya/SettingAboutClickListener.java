/*
 * Opens AboutActivity from the settings screen on any click. The settings activity is not
 * finished, so back returns to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingAboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }
}
