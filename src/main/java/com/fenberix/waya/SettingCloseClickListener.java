/*
 * Close button on the settings screen; a click finishes the settings activity.
 */
package com.fenberix.waya;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingCloseClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
