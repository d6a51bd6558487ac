/*
 * Recording callback for voice chat. On completion it sets voiceListenerOn and sends 0 to
 * voiceHandler. When recorded data is present, it marks the voice as sent, stores the duration in
 * lastPlayTime and posts the file path to menuHandler with what 102.
 */
package com.fenberix.waya;

import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.voice2.VoiceRecordCallback;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 语音聊天 监听
 */
class VoiceChatListener implements VoiceRecordCallback {

    private final GuildActivity activity;

    VoiceChatListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordComplete() {
        activity.voiceListenerOn = true;
        activity.voiceHandler.sendEmptyMessage(0);
    }

    @Override
    public void onRecordData(byte[] data, long voiceTime, String path) {
        SdkLog.verbose("GuildActivity", "发送语音聊天 ：时间(毫秒)："
                + voiceTime);
        SdkLog.verbose("GuildActivity", "发送语音聊天 ：voiceTicket："
                + path);

        if (data == null) { // 是否有语音聊天数据
            SdkLog.verbose("GuildActivity", "语音聊天数据为空");

            // With no data, the too-short toast shows at most once per second: only after more
            // than 1000 ms since lastVoiceTime, which is then reset.
            if ((System.currentTimeMillis() - activity.lastVoiceTime) > 1000) {
                SdkLog.verbose("GuildActivity", "录音时间太短");
                Toast.makeText(activity, "录音时间太短！", 300).show();
                activity.lastVoiceTime = System.currentTimeMillis();
            }
        } else {
            activity.voiceSent = true;
            Message msg = activity.menuHandler.obtainMessage(102);
            msg.obj = path;
            activity.lastPlayTime = voiceTime;
            msg.sendToTarget();
        }
    }
}
