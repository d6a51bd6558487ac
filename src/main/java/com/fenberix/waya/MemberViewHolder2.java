/*
 * Holds the views of one member row. reset() hides the checkbox and blanks the name and avatar, so
 * a failed bitmap load leaves the avatar empty rather than showing an earlier image.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder2 {
	ImageView checkBox;
	ImageView avatar;
	TextView nameText;
	ImageView badgeIcon;
	ImageView addIcon;
	ImageView removeIcon;
	
	final NearestMemberListExtActivity activity;
	
	public MemberViewHolder2(NearestMemberListExtActivity activity)
	{
		this.activity = activity;
	}
	
	public void reset() {
		checkBox.setVisibility(View.GONE);
		nameText.setText("");
		avatar.setBackgroundDrawable(null);
		avatar.setImageBitmap(null);
	}
}
