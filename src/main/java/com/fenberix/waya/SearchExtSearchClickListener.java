/*
 * Clears the search input on click by delegating to the activity's clearInput.
 */
package com.fenberix.waya;

import android.view.View;

class SearchExtSearchClickListener implements View.OnClickListener {
    final SearchExtActivity activity;
    
    SearchExtSearchClickListener(SearchExtActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.clearInput();
    }
}
