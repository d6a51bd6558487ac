/*
 * Logs the click and opens the discussion group screen from the guild activity, with no extras in
 * the intent.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 点击语音群组
 */
class DiscussGroupClickListener implements View.OnClickListener {
    final GuildActivity activity;

    DiscussGroupClickListener(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		SdkLog.verbose("GuildActivity", "点击了语音群组");
		Intent intent = new Intent(activity, DiscussGroupActivity.class);
		activity.startActivity(intent);
	}
}
