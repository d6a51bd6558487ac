/*
 * Cancel button: hides the soft keyboard through the search field's window token, then finishes
 * the search activity.
 */
package com.fenberix.waya;

import android.view.View;

class SearchExtCancelListener implements View.OnClickListener {
    final SearchExtActivity activity;
    
    SearchExtCancelListener(SearchExtActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.searchEdit.getWindowToken(), 0);
        activity.finish();
    }
}
