/*
 * Removes one keyword label from the flow when run. RemoveAfterAnimation posts it once the label's
 * animation ends.
 */
package com.fenberix.sdk.actual.ui;

import android.widget.TextView;

class RemoveKeywordRunnable implements Runnable {

	final KeywordsFlow flow;
	final TextView view;

	RemoveKeywordRunnable(KeywordsFlow flow, TextView view) {
		this.flow = flow;
		this.view = view;
	}

	public void run() {
		flow.removeView(view);
	}
}
