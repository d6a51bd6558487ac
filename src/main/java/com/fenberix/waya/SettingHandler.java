/*
 * Any message that reaches this handler dismisses the settings progress dialog if it is showing.
 * The switch has no cases, so no message triggers further work.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

    final SettingActivity activity;
    
    SettingHandler(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        switch (msg.what) {

        }
    }
}
