/*
 * Pauses room music. It applies the same three guards as the other music buttons, then swaps the
 * pause button for the play button and shuts down the music audio path.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.http.HttpUtil;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.AudioRoomListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

class PauseMusicClickListener implements View.OnClickListener {
    final GuildActivity activity;

    PauseMusicClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "暂停播放");
        // 判断是否静音模式
        // 判断是否正在播放音乐、是否正在点播
        if (RoomSession.getInstance().getCurrentIndex() > 0) {
            Toast.makeText(activity, "您正在语音群聊中，请退出进行音乐操作。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.isHosting) {
            Toast.makeText(activity, "您当前正在主播，暂时无法操作。", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PreferenceStore.isCloseMusic(activity)) {
            Toast.makeText(activity, "您已经设置为静音模式，暂时无法操作。", Toast.LENGTH_SHORT).show();
            return;
        }
        // 暂停
        v.setVisibility(View.GONE);
        activity.playButton.setVisibility(View.VISIBLE);
        // musicBlocked is set to true here and back to false by PlayMusicClickListener, and
        // HttpUtil.aborted is set to true alongside it.
        RoomHelper.musicBlocked = true;
        HttpUtil.aborted = true;

        // The two shared objects on AudioRoomListener are cleared only when present, and the codec
        // is released only if an AudioManager instance exists.
        if (AudioRoomListener.captureDevice != null) {
            AudioRoomListener.captureDevice.clear();
        }
        if (AudioRoomListener.backupVoiceSession != null) {
            AudioRoomListener.backupVoiceSession.clear();
        }
        if (com.fenberix.sdk.actual.logic.voice.AudioManager.getInstance() != null)
            com.fenberix.sdk.actual.logic.voice.AudioManager.getInstance().releaseCodec();
    }
}
