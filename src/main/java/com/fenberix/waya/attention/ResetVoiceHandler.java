/*
 * Ends a voice recording regardless of the message content. It stops volume updates and the
 * countdown, hides tipView, and stops recording on VoiceManager with the activity's voiceListener.
 */
package com.fenberix.waya.attention;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.voice2.VoiceManager;

class ResetVoiceHandler extends Handler {

    final ChatOtherActivity activity;

    ResetVoiceHandler(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.stopVolumeUpdates();
        activity.stopCountdown();

        activity.tipView.setVisibility(View.GONE);

        VoiceManager.getInstance(activity).stopRecord(activity.voiceListener);

    }
}
