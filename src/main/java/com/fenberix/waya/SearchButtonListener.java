/*
 * Starts a SearchTask for the trimmed search text, or shows a short toast asking for input when
 * there is nothing to search.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

class SearchButtonListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchButtonListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        String text = activity.searchInput.getText().toString();
        // Text that is empty or only whitespace, such as "   ", gets the toast. Otherwise the
        // keyboard hides, old results are cleared and cancelHide runs before the task starts, so
        // SearchTask appends to an empty list.
        if (text != null && text.length() > 0 && text.trim() != null && text.trim().length() > 0) {
            activity.inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
            activity.results.clear();
            activity.cancelHide();
            SearchTask task = new SearchTask(activity, activity, text.trim());
            task.execute();
        } else {
            Toast.makeText(activity, "请输入搜索内容", 0).show();
        }
    }
}
