/*
 * Hides the label the moment its animation ends, then posts the actual removal to run later on the
 * flow's message queue.
 */
package com.fenberix.sdk.actual.ui;

import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Removes a keyword label from the flow once its fly-out animation ends.
 */
class RemoveAfterAnimation implements Animation.AnimationListener {
	final KeywordsFlow flow;
	final TextView view;

	RemoveAfterAnimation(KeywordsFlow flow, TextView view) {
		this.flow = flow;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(TextView.GONE);
		// removeView runs in a later UI-thread message, after this animation callback has
		// returned. Hiding the label first keeps it from showing until then.
		flow.post(new RemoveKeywordRunnable(flow, view));
	}
}
