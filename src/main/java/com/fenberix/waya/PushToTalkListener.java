/*
 * Drives push-to-talk from touch events. A press mutes playback, rejects presses that come less
 * than a second after the last recorded one, enables upload, and opens the group mic when the seat
 * is free or already belongs to this member. Release, cancel or outside touches disable upload,
 * restore the button, close the gate, stop recording and unmute playback. Press timing is kept in
 * the activity's currentTime and latestTime fields.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.util.SdkLog;

class PushToTalkListener implements View.OnTouchListener {

    private final DiscussGroupActivity activity;

    PushToTalkListener(DiscussGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SdkLog.verbose("DiscussGroupActivity", "按下");
                RoomHelper.playbackMuted = true;

                activity.currentTime = System.currentTimeMillis();
                // Example: with latestTime at 10000, a press at 10600 gives 600 < 1000, so it is
                // rejected and latestTime moves to 10600; each rejected press therefore restarts
                // the one-second wait. Playback stays muted until the next release, because the
                // mute was set before this check.
                if ((activity.currentTime - activity.latestTime) < 1000L) {
                    Toast.makeText(activity, "您操作太频繁了，请稍后", 100)
                            .show();
                    activity.latestTime = System.currentTimeMillis();
                    return true;
                }

                RoomHelper.uploadEnabled = true;
                v.setPressed(true);
                // The mic opens only when nobody is speaking (current speaker -1) or the current
                // speaker is this member. Otherwise the user is asked to wait, but the press time
                // is still recorded.
                if ((RoomSession.getInstance().getSelectedSeat() == -1)
                        || (RoomSession.getInstance().getSelectedSeat() == RoomSession
                        .getInstance().getCurrentMemberId())) {
                    VoiceRoomManager.currentInstance().openGroupRoomMic(
                            RoomSession.getInstance().getTempId(),
                            RoomSession.getInstance().getCurrentIndex(),
                            RoomSession.getInstance().getCurrentMemberId()
                    );
                } else {
                    SdkLog.verbose("DiscussGroupActivity", "有人正在说话");
                    Toast.makeText(activity, "有人正在说话，请等待...", 100).show();
                }
                // latestTime is updated whether or not the mic was opened, so a refused press also
                // starts the throttle window.
                activity.latestTime = System.currentTimeMillis();

                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                SdkLog.verbose("DiscussGroupActivity", "松手");
                RoomHelper.uploadEnabled = false;
                v.setPressed(false);
                // 8 is View.GONE, which hides the volume icon.
                activity.volumeIcon.setVisibility(8);
                activity.talkButton
                        .setBackgroundResource(R.drawable.btn_speaking);
                // These release steps also run after a throttled or refused press, closing the
                // gate with the same temp id, index and member id used when opening.
                VoiceRoomManager.currentInstance().closeGroupRoomGate(
                        RoomSession.getInstance().getTempId(),
                        RoomSession.getInstance().getCurrentIndex(),
                        RoomSession.getInstance().getCurrentMemberId()
                );
                if (AudioExtManager.getInstance() != null) {
                    AudioExtManager.getInstance().stopRecord();
                }
                RoomHelper.playbackMuted = false;
                return true;
            default:
                break;
        }
        // Actions not listed, such as moves, are also consumed, because every path returns true.
        return true;
    }

}
