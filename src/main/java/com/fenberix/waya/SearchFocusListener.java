/*
 * Handles an SDK view state change for SearchActivity by always calling scheduleHide first. When
 * hasFocus is true, it finishes the activity. When hasFocus is false, it clears the input,
 * refocuses searchInput and queues SearchKeyboardTask on that view.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.ViewStateListener;

class SearchFocusListener implements ViewStateListener {

    final SearchActivity activity;

    SearchFocusListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onViewStateChanged(View view, boolean hasFocus) {
        activity.scheduleHide();
        if (!hasFocus) {
            activity.clearInput();
            // Focus is requested before the delayed task runs because showSoftInput only takes
            // effect for a focused view.
            activity.searchInput.requestFocus();

            // 延迟0.3s后打开键盘
            activity.searchInput.postDelayed(new SearchKeyboardTask(this), 300);
        } else {
            activity.finish();
        }
    }
}
