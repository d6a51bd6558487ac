package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

/**
 * 公会签名
 * 
 */
class SignSubmitListener implements View.OnClickListener {
    
    final SignActivity activity;

    SignSubmitListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signature = activity.signatureInput.getText().toString();
        // The refusal depends on count (kept by SignTextWatcher) being 0. The signature itself is
        // read from the field text just above.
        if (activity.signature == null || activity.count == 0) {

            Toast.makeText(activity, "内容为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.signature != null) {
            // The signature goes to the room session and to stored preferences, and then the
            // screen closes.
            RoomSession.getInstance().setNotice(activity.signature);
            PreferenceStore.setSignture(activity, activity.signature);
        }
        activity.finish();
    }
}
