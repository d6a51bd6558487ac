/*
 * Counts the picture popup down once per second, showing the remaining seconds in the popup text
 * while it is open. At zero it dismisses the popup and drops both bitmap references. It also
 * clears picBusy so another picture can be fetched, deletes the picture file and stops the picture
 * handler.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.util.FileUtils;

/**
 * 图片查看 handler
 */
class DialogCountdownHandler extends Handler {
    final GuildActivity activity;
    final String filePath;

    DialogCountdownHandler(GuildActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.pictureCountdown <= 0) {
            if ((activity.picturePopup != null) && (activity.picturePopup.isShowing())) {
                activity.picturePopup.dismiss();
            }
            activity.picturePopup = null;
            activity.pictureBitmap = null;
            activity.scaledBitmap = null;
            activity.picBusy = false;
            FileUtils.deleteRecursive(filePath);
            activity.stopPicHandler();
        } else {
            // The text only updates while the popup exists, is showing and has a text view; the
            // countdown keeps ticking either way.
            if ((activity.picturePopup != null) && (activity.picturePopup.isShowing()) && (activity.picturePopupText != null)) {
                activity.picturePopupText.setText(""+activity.pictureCountdown);
            }
            sendEmptyMessageDelayed(0, 1000);
            activity.pictureCountdown--;
        }
    }

}
