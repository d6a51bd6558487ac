package com.fenberix.sdk.actual.ui;

import android.view.View;
import android.widget.TextView;

import com.fenberix.waya.SearchActivity;
import com.fenberix.waya.SearchLabel;

/**
 * A tapped keyword label goes to the search screen's handler as message 2 with the label's
 * position among the shown keywords (SearchActivity.selectedList): a label of type 0 is searched
 * as text, any other type is the room it enters.
 */
class KeywordClickListener implements View.OnClickListener {
	final KeywordsFlow flow;

	KeywordClickListener(KeywordsFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		String text = ((TextView) v).getText().toString();
		for (int i = 0; i < flow.keywords.size(); i++) {
			if (((SearchLabel) flow.keywords.get(i)).getSearchStr().equals(text)) {
				((SearchActivity) flow.getContext()).handler.obtainMessage(2, i, 0).sendToTarget();
				return;
			}
		}
	}
}
