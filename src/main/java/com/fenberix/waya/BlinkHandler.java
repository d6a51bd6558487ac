/*
 * Makes the apply button blink. Each message swaps its background between the normal and pressed
 * drawable, flips blinkOn and reposts itself after two seconds, so one message keeps the loop
 * running.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

/**
 * 申麦时 闪烁
 */
class BlinkHandler extends Handler {
    final GuildActivity activity;

    BlinkHandler(GuildActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		if (activity.blinkOn) {
			activity.applyButton.setBackgroundResource(R.drawable.guild_btn_apply_normal);
		} else {
			activity.applyButton.setBackgroundResource(R.drawable.guild_btn_apply_pressed);
		}
		activity.blinkOn = !activity.blinkOn;
		sendEmptyMessageDelayed(0, 2000);
	}
}
