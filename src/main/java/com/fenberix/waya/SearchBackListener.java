/*
 * Hides the soft keyboard for searchInput's window before finishing SearchActivity, so the
 * keyboard does not stay up after the screen closes.
 */
package com.fenberix.waya;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchBackListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.finish();
    }
}
