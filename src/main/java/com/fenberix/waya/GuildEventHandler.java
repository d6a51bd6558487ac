/*
 * Handler that turns SDK events into room actions on the guild activity, keyed on msg.what. Codes
 * 1 and 5 both switch to the voice sub-room whose id is in msg.obj, showing the loading dialog
 * first; only code 1 also sends 64 to the activity's uiHandler. Code 2 decodes a bitmap from the
 * URL in msg.obj into decodedPicture. Code 4 asks the activity to fetch the background picture.
 * Any other code is ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;

/**
 * SDK 事件 Handler
 */
class GuildEventHandler extends Handler {

    private final GuildActivity activity;

    GuildEventHandler(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                if (msg.obj != null) {
                    // msg.obj must be an Integer here; any other type throws ClassCastException.
                    int voiceId = ((Integer) msg.obj).intValue();
                    RoomHelper.switchingRoom = true;
                    // The dialog is shown only if it exists and is not already showing, so
                    // repeated events do not show it twice.
                    if (activity.loadingDialog != null
                            && !activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.show();
                    }
                    activity.uiHandler.sendEmptyMessage(64);
                    // The request carries the session's retry count and current member id along
                    // with the target sub-room id.
                    VoiceRoomManager.currentInstance()
                            .setVoiceSubRoom(
                                    RoomSession.getInstance().getRetryCount(),
                                    RoomSession.getInstance()
                                            .getCurrentMemberId(), voiceId);
                }
            }
            break;

            case 2: {
                if (msg.obj != null) {
                    String url = (String) msg.obj;
                    activity.decodedPicture = NetworkBitmapUtils
                            .decodeBitmap(url);
                    if (activity.decodedPicture != null) {
                    }
                }
            }
            break;

            case 4: {
                activity.fetchBackgroundPic();
            }
            break;

            case 5: {
                if (msg.obj != null) {
                    int voiceId = ((Integer) msg.obj).intValue();
                    RoomHelper.switchingRoom = true;
                    if (activity.loadingDialog != null
                            && !activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.show();
                    }
                    VoiceRoomManager.currentInstance()
                            .setVoiceSubRoom(
                                    RoomSession.getInstance().getRetryCount(),
                                    RoomSession.getInstance()
                                            .getCurrentMemberId(), voiceId);
                }
            }
            break;
        }
    }
}
