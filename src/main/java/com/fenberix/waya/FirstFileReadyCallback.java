/*
 * Forwards a finished file to the guild screen. It acts only when the result code is 1, a file
 * exists at the memberId argument and a guild instance is live; it then sends message 104 with the
 * filePath argument as obj to the menu handler. Any other result is dropped.
 */
package com.fenberix.waya;

import android.os.Message;

import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;

import java.io.File;

class FirstFileReadyCallback implements RoomResultListener {
    final GuildActivity activity;

    FirstFileReadyCallback(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onRoomResult(int resultCode, String filePath, String memberId, int downloadTimeSec) {
        if (resultCode == 1) {
            File downloadedFile = new File(memberId);
            if (downloadedFile.exists() && GuildActivity.instance != null) {
                Message msg = GuildActivity.instance.menuHandler.obtainMessage(104);
                msg.obj = filePath;
                msg.sendToTarget();
            }
        }
    }

	@Override
	public void onUserResult(String nick, int sex, int level, int membership) {
	}
}
