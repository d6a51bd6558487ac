/*
 * Opens HelpActivity from the settings screen. The settings activity is not finished, so back
 * returns to it.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class SettingHelpClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingHelpClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }
}
