/*
 * Close button for the search result list; any click finishes the activity.
 */
package com.fenberix.waya;

import android.view.View;

class SearchListCloseListener implements View.OnClickListener {
    final SearchListActivity activity;
    
    SearchListCloseListener(SearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
