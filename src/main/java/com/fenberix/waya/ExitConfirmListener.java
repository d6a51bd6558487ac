package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class ExitConfirmListener implements ViewStateListener {

    private final GuildActivity activity;

    ExitConfirmListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewStateChanged(View view, boolean flag) {
        // Only a confirmation (flag true) acts. The session is disabled before finishing and
        // leaving, and FenberixActivity gets 84 when it exists.
        if (flag) {
            RoomSession.getInstance().setEnabled(false);
            activity.finish();
            activity.leaveGuild();
            if (FenberixActivity.instance != null) {
                FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
            }
        }
    }
}
