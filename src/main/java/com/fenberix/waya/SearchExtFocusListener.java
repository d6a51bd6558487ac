/*
 * Gaining focus closes the activity. Losing it takes focus back for the search field and, 300 ms
 * later on the main thread, runs FocusRequestTask to raise the keyboard.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class SearchExtFocusListener implements ViewStateListener {
    final SearchExtActivity activity;

    SearchExtFocusListener(SearchExtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewStateChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.finish();
        } else {
            activity.searchEdit.requestFocus();
            activity.searchEdit.postDelayed(new FocusRequestTask(this), 300L);
        }
    }
}
