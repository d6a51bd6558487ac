/*
 * SearchRoomTask subclass for SearchActivity. For a non-empty result list, it appends the rooms to
 * activity.results and opens SearchListActivity with that list under the extra "key". For a null
 * or empty list, it shows the not-found dialog.
 */
package com.fenberix.waya;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.fenberix.sdk.actual.util.SdkLog;

class SearchTask extends SearchRoomTask {

    final SearchActivity activity;

    public SearchTask(SearchActivity activity, Context context, String query) {
        super(context, query);
        this.activity = activity;
    }


    @Override
    protected void onSearchResult(ArrayList result) {
        // The superclass handler runs first, before activity.results changes or any screen opens.
        super.onSearchResult(result);
        if (result != null && result.size() > 0) {
            SdkLog.verbose(super.tag, "result  =====" + result.size());

            activity.results.addAll(result);

            Intent intent = new Intent(activity, SearchListActivity.class);
            intent.putParcelableArrayListExtra("key", activity.results);
            activity.startActivity(intent);
        } else {

            activity.showNotFoundDialog();
            SdkLog.verbose(super.tag, "result  ===== null");
        }
    }


    @Override
    protected void onPostExecute(Object obj) {
        onSearchResult((ArrayList) obj);
    }
}
