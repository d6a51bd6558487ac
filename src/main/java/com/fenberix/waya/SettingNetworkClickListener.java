/*
 * Update check: with a network connection it shows the progress dialog and asks UpdateManager to
 * check for updates; without one it only shows a short toast.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.util.NetworkHelper;
import com.fenberix.waya.update.UpdateManager;

class SettingNetworkClickListener implements View.OnClickListener {
    
    final SettingActivity activity;
    
    SettingNetworkClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        NetworkHelper mNetwork = new NetworkHelper(activity);
        if (mNetwork.isNetworkConnected()) {
            // SettingHandler dismisses this dialog when any message reaches it.
            activity.progressDialog.show();
            UpdateManager.checkUpdate(activity, 100001);
        } else {
            Toast.makeText(activity, "网络未连接，请检查网络", android.widget.Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
