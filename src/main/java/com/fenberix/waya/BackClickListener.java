package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class BackClickListener implements View.OnClickListener {

    final GuildActivity activity;

    BackClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了返回");
        // Leaving is refused while hosting, so the mic must first be closed through the speak
        // button.
        if (activity.isHosting) {
            Toast.makeText(activity, "您当前正在主播，请关闭主播后再试。", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The session is re-enabled and message 84 sent to FenberixActivity before finishing; the
            // message is skipped when that activity has no instance.
            RoomSession.getInstance().setEnabled(true);
            if (FenberixActivity.instance != null) {
                FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
            }
            activity.finish();
        }
    }
}
