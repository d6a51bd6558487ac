/*
 * Clears the search input through SearchActivity.clearInput, whichever view was clicked.
 */
package com.fenberix.waya;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.clearInput();
    }
}
