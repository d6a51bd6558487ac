/*
 * Holds the view references of one guild row, so a recycled row skips the view lookups. resetViews
 * restores the default icon and empties the three texts.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.waya.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GuildListThirdHolder {

	final GuildListThirdAdapter owner;

	public GuildListThirdHolder(GuildListThirdAdapter owner) {
		this.owner = owner;
	}

	RelativeLayout container;
	ImageView iconView;
	TextView nameView;
	TextView descView;
	TextView countView;
	ImageView badgeView;

	public void resetViews() {
		this.iconView.setImageResource(R.drawable.guild_icon_default_bg);
		this.nameView.setText("");
		this.descView.setText("");
		this.countView.setText("");
	}
}
