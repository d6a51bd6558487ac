/*
 * Click listener that closes ApplyMicrophoneListActivity by finishing the activity given to its
 * constructor, with no other state change.
 */
package com.fenberix.waya;

import android.view.View;

class ApplyListCloseListener implements View.OnClickListener {

    private final ApplyMicrophoneListActivity activity;

    ApplyListCloseListener(ApplyMicrophoneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
