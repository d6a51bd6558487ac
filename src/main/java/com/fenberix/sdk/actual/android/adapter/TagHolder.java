/*
 * Keeps one tag row's title, member-label and background views. reset has an empty body.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TagHolder {
	final TagListAdapter owner;
	TextView titleView;
	TextView detailView;
	LinearLayout container;

	public TagHolder(TagListAdapter owner) {
		this.owner = owner;
	}

	public void reset() {

	}
}
