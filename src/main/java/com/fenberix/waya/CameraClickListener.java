/*
 * Opens the photo picker for sending an image, unless an earlier image is still being sent.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.picture.PhotoPicker;
import com.fenberix.sdk.actual.util.SdkLog;

class CameraClickListener implements View.OnClickListener {
    final GuildActivity activity;

    CameraClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了拍照");
        // pendingPicture blocks a new pick while an image is still being sent.
        if (activity.pendingPicture) {
            Toast.makeText(activity, "图片正在发送...\n请稍后再试。", Toast.LENGTH_SHORT).show();
        } else {
            // The picker is created on first use and kept on the activity, so later clicks reuse
            // the same one.
            if (activity.photoPicker == null) {
                activity.photoPicker = new PhotoPicker(activity);
            }
            activity.photoPicker.showPickDialog();
            // The crop size of 240 by 320 matches the 3:4 aspect ratio passed with it, and it is
            // applied again on every click.
            activity.photoPicker.setCropParams(240, 320, 3, 4);
        }
    }
}
