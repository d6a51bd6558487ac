/*
 * Starts a room search for the typed keyword.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

class SearchExtSubmitListener implements View.OnClickListener {
    
    final SearchExtActivity activity;
    
    SearchExtSubmitListener(SearchExtActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        String keyword = activity.searchEdit.getText().toString();
        // Needs text that is still non-empty after trimming; for example, two spaces show the
        // prompt toast instead.
        if (keyword != null && keyword.length() > 0
                && keyword.trim() != null && keyword.trim().length() > 0) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.searchEdit.getWindowToken(), 0);
            // resultList is emptied first because SearchResultTask appends its results to it.
            activity.resultList.clear();
            new SearchResultTask(activity, activity, keyword.trim()).execute(new Void[0]);
            // The task already holds the trimmed keyword, so clearing the field right after
            // execute does not change the search.
            activity.clearInput();
        } else {
            Toast.makeText(activity, "请输入搜索内容", 0).show();
        }
    }
}
