/*
 * Opens MusicListActivity after three guards, each answered with a toast: the user must not be in
 * a voice group chat, must not be hosting, and must not have music switched off in
 * PreferenceStore.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;

class MusicListClickListener implements View.OnClickListener {
    final GuildActivity activity;

    MusicListClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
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
        SdkLog.verbose("GuildActivity", "打开音乐列表");
        // 打开音乐列表
        Intent musicList = new Intent(activity, MusicListActivity.class);
        activity.startActivity(musicList);
    }
}
