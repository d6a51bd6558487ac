/*
 * Shows the emoji grid dialog, creating it on the first click with the activity as both arguments,
 * then reusing it.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.util.SdkLog;

class EmojiButtonListener implements View.OnClickListener {
    final GuildActivity activity;

    EmojiButtonListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了表情");
        if (activity.emojiPanel == null) {
            activity.emojiPanel = new GridDialog(activity, activity);
            activity.emojiPanel.show();
        } else {
            // A dialog that is already visible is left alone rather than shown again.
            if (!activity.emojiPanel.isShowing()) {
                activity.emojiPanel.show();
            }
        }

    }
}
