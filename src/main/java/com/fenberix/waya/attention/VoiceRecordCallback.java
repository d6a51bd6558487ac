/*
 * Receives recorder events for the chat screen. onRecordComplete sets skipCallback and posts what
 * 0 to timerHandler. onRecordData either shows a rate-limited too-short toast when no audio came
 * back, or marks a voice send as pending and posts the ticket to attentionHandler as code 1048594,
 * which sends it using endTime.
 */
package com.fenberix.waya.attention;

import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.util.SdkLog;

class VoiceRecordCallback implements com.fenberix.sdk.actual.logic.voice2.VoiceRecordCallback {

    final ChatOtherActivity activity;

    VoiceRecordCallback(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void onRecordComplete() {
        activity.skipCallback = true;
        activity.timerHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRecordData(byte[] voiceBuffer, long paramLong,
                             String voiceTicket) {
        SdkLog.verbose(activity.logTag, "发送语音聊天 ："
                + "时间(毫秒)：" + paramLong);
        SdkLog.verbose(activity.logTag, "发送语音聊天 ：" + "voiceTicket："
                + voiceTicket);
        if (voiceBuffer == null) {
            SdkLog.verbose(activity.logTag, "语音聊天数据为空");
            // The too-short toast appears at most once per second: only when more than 1000 ms
            // have passed since startTime, which is then reset to now.
            if ((System.currentTimeMillis() - activity.startTime) > 1000) {
                SdkLog.verbose(activity.logTag, "录音时间太短");
                Toast.makeText(activity, "录音时间太短！",
                        300).show();
                activity.startTime = System.currentTimeMillis();
            }
        } else {
            // isVoiceSending stays true until code 1049090 clears it after the upload result
            // arrives.
            activity.isVoiceSending = true;
            Message message = activity.attentionHandler.obtainMessage(1048594);
            message.obj = voiceTicket;
            // endTime is assigned before sendToTarget, so when code 1048594 runs it reads this
            // recording's length.
            activity.endTime = paramLong;
            message.sendToTarget();

        }
    }
}
