/*
 * Menu click listener that opens the IdeaBackInfo screen from the guild activity and then
 * dismisses the menu popup, leaving the current activity running.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    private final GuildActivity activity;

    FeedbackClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent ideaBack = new Intent(activity, IdeaBackInfo.class);
        activity.startActivity(ideaBack);
        activity.menuPopup.dismiss();
    }
}
