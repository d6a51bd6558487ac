/*
 * Handler that, for any message, stops the record animation and countdown timer, hides the record
 * panel, then stops VoiceManager recording with the activity's voiceListener.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.voice2.VoiceManager;

/**
 * 停止录音Handler
 */
class GuildRefreshHandler extends Handler {

    private final GuildActivity activity;

    GuildRefreshHandler(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.stopRecordAnimation();
        activity.stopCountdownTimer();
        activity.recordPanel.setVisibility(View.GONE);
        VoiceManager.getInstance(activity).stopRecord(activity.voiceListener);
    }
}
