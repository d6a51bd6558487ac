/*
 * Holds the icon, label and status icon of one GuildStatusAdapter row; reset hides the icon,
 * clears the label, restores the adapter's default colour and sets the status_screen image.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.waya.R;

class GuildStatusViewHolder{
	
	final GuildStatusAdapter adapter;
	
	ImageView icon;
	TextView label;
	ImageView statusIcon;
	
	public GuildStatusViewHolder(GuildStatusAdapter adapter){
		this.adapter=adapter;
	}
	
	public void reset(){
		icon.setVisibility(View.GONE);
		label.setText("");
		label.setTextColor(adapter.defaultTextColor);
		statusIcon.setImageResource(R.drawable.status_screen);
	}
}
