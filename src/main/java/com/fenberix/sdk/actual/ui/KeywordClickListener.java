package com.fenberix.sdk.actual.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenberix.waya.R;

/**
 * A tapped keyword label is searched like typed text: it goes into the screen's search box and
 * the search button is pressed.
 */
class KeywordClickListener implements View.OnClickListener {
	final KeywordsFlow flow;

	KeywordClickListener(KeywordsFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) flow.getContext();
		EditText input = (EditText) activity.findViewById(R.id.searchInput);
		View searchButton = activity.findViewById(R.id.confirmButton);
		input.setText(((TextView) v).getText().toString());
		searchButton.performClick();
	}
}
