/*
 * Switches the guild list screen between its two tabs; each listener holds the fixed position of
 * its own tab. A tap slides the indicator from the current tab to this one and records the new
 * currentTab. It then colors the chosen tab as active and the other as inactive, and shows only
 * the matching list.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 
 * 标签事件监听
 *
 */
public class TabClickListener implements OnClickListener {
	private int position = 0;
	private final GuildListActivity activity;

	public TabClickListener(GuildListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public void onClick(View v) {
		// Offsets are the tab index times the indicator width; with a width of 240, moving from
		// tab 0 to tab 1 slides from x 0 to x 240.
		Animation animation = new TranslateAnimation(activity.currentTab * activity.tabIndicatorWidth, this.position
				* activity.tabIndicatorWidth, 0, 0);
		// Keeps the indicator at its end position once the 200 ms animation finishes, instead of
		// letting it snap back.
		animation.setFillAfter(true);
		animation.setDuration(200);
		activity.tabIndicator.startAnimation(animation);
		activity.currentTab = this.position;
		if (this.position == 0) {
			activity.tabMyGuilds.setBackgroundColor(0xFF1EBBD2);
			activity.tabMyGuilds.setTextColor(0xFFFFFFFF);
			activity.tabPublicGuilds.setBackgroundColor(0xFFE4E4E4);
			activity.tabPublicGuilds.setTextColor(0xFFFF7417);
			activity.publicGuildList.setVisibility(View.GONE);
			activity.myGuildList.setVisibility(View.VISIBLE);
		} else {
			activity.tabPublicGuilds.setBackgroundColor(0xFF1EBBD2);
			activity.tabPublicGuilds.setTextColor(0xFFFFFFFF);
			activity.tabMyGuilds.setBackgroundColor(0xFFE4E4E4);
			activity.tabMyGuilds.setTextColor(0xFFFF7417);
			activity.publicGuildList.setVisibility(View.VISIBLE);
			activity.myGuildList.setVisibility(View.GONE);
		}
	}
}
