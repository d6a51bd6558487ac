/*
 * Keeps the views of one chat row for TextChatContentAdapter. It covers the left and right sender
 * sides, the voice and image areas and the text bubble, and offers reset to return the text parts
 * to a blank state.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RowHolder {
	public TextView bubbleTime;
	public ProgressBar leftProgress;
	public ProgressBar rightProgress;
	public LinearLayout rightContainer;
	public LinearLayout leftContainer;
	public LinearLayout voiceContainer;
	public TextView leftStatus;
	public TextView rightStatus;
	public LinearLayout leftLayout;
	public TextView leftName;
	public ImageView voiceIcon;
	public ImageView voiceArrow;
	public TextView voiceTimes;
	public ImageView leftAvatar;
	public TextView leftTime;
	public TextView bubbleLabel;
	public ImageView rightAvatar;
	public TextView rightName;
	public TextView rightTime;
	public LinearLayout bubble;
	public TextView bubbleText;
	public LinearLayout footer;
    /**
     * The owning adapter; it is kept but not used by the code shown.
     */
    final TextChatContentAdapter adapter;

    public RowHolder(TextChatContentAdapter adapter) {
		this.adapter = adapter;
	}
	


	public RelativeLayout imageContainer;
	public ImageView imageView;

	/**
	 * footer and bubbleText must already be assigned. This hides the footer with GONE, so it takes
	 * no space, empties the bubble text and restores its dark grey colour, rgb(66, 66, 66).
	 */
	public void reset() {
		footer.setVisibility(View.GONE);
		bubbleText.setText("");
		bubbleText.setTextColor(Color.rgb(66, 66, 66));
	}
}
