/*
 * Resumes room music once four checks pass: the user is not in a voice group chat, some music is
 * set, hosting is off, and music is not switched off in PreferenceStore. It then swaps the play
 * button for the pause button and starts playback of the current music.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

class PlayMusicClickListener implements View.OnClickListener {
    final GuildActivity activity;

    PlayMusicClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "开始播放");
        // 判断是否静音模式
        // 判断是否正在播放音乐、是否正在点播
        if (RoomSession.getInstance().getCurrentIndex() > 0) {
            Toast.makeText(activity, "您正在语音群聊中，请退出进行音乐操作。", Toast.LENGTH_SHORT).show();
            return;
        }
        // The no-music check runs before the hosting check, so with no music set the user sees
        // this toast even while hosting.
        if (RoomSession.getInstance().getCurrentMusic() == null) {
            Toast.makeText(activity, "暂时无人点播音乐。", Toast.LENGTH_SHORT).show();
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
        // 开始
        v.setVisibility(View.GONE);
        activity.pauseButton.setVisibility(View.VISIBLE);
        RoomHelper.musicBlocked = false;
        // Playback starts only when a VoiceRoomManager instance exists, but the buttons and
        // musicBlocked change either way.
        if (VoiceRoomManager.currentInstance() != null) {
            VoiceRoomManager.currentInstance().startMusicPlayback(RoomSession.getInstance().getCurrentMusic());
        }
    }
}
