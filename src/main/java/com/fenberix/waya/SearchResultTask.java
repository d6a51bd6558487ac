/*
 * Handles the outcome of a room search for the search screen.
 */
package com.fenberix.waya;

import android.content.Context;
import android.content.Intent;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

/**
 * 搜索任务，有结果时打开搜索列表
 * 
 */
class SearchResultTask extends SearchRoomTask {

    final SearchExtActivity activity;
    
    public SearchResultTask(SearchExtActivity activity, Context context, String keyword) {
        super(context, keyword);
        this.activity = activity;
    }

    @Override
    protected void onSearchResult(ArrayList data) {
        super.onSearchResult(data);
        // A non-empty result is appended to the activity's resultList and passed to
        // SearchListActivity as a parcelable list under the key "key". A null or empty result
        // shows the not-found dialog instead.
        if (data != null && data.size() > 0) {
            SdkLog.verbose(tag, "result  =====" + data.size());
            activity.resultList.addAll(data);
            Intent intent = new Intent(activity, SearchListActivity.class);
            intent.putParcelableArrayListExtra("key", activity.resultList);
            activity.startActivity(intent);
        } else {
            activity.showNotFoundDialog();
            SdkLog.verbose(tag, "result  ===== null");
        }
    }
    
    @Override
    protected void onPostExecute(Object result) {
        // The result is cast to a list before it is handled.
        onSearchResult((ArrayList) result);
    }
}
