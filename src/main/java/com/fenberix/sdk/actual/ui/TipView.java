/*
 * Inflates R.layout.voice_text into this RelativeLayout and keeps its message_text label, hidden
 * at start, and tip_image icon in public fields. Each construction overwrites the static instance,
 * so it points at the last TipView created, such as HelpDialog's.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.waya.R;

public class TipView extends RelativeLayout {
	public Context context;
	public TextView label;
	public ImageView icon;
	public static TipView instance = null;

	public TipView(Context context) {
		super(context);
		this.context = context;
		instance = this;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View compose = inflater.inflate(R.layout.voice_text, null);
		this.addView(compose);
		label = (TextView) compose.findViewById(R.id.message_text);
		label.setVisibility(View.GONE);
		icon = (ImageView) compose.findViewById(R.id.tip_image);
	}
}
