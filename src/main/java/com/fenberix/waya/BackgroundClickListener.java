/*
 * Starts the guild background screen from the guild activity on click, with no extras.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

class BackgroundClickListener implements View.OnClickListener {
    final GuildActivity activity;

    BackgroundClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, GuildBackGroundActivity.class);
        activity.startActivity(i);
    }
}
