/*
 * Opens the feedback screen with no extras, then dismisses the guild activity's menu popup.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

/**
 * 意见反馈
 */
class FeedbackClickListener2 implements View.OnClickListener {
    final GuildActivity activity;

    FeedbackClickListener2(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, IdeaBackInfo.class);
        activity.startActivity(intent);
        activity.menuPopup.dismiss();
    }
}
