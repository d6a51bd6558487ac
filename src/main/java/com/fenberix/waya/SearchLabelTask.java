/*
 * Fills the search page's keyword list when label loading finishes; onPostExecute casts its result
 * to a list and hands it to onResultLoaded.
 */
package com.fenberix.waya;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

class SearchLabelTask extends GetSearchLabelTask {

    final SearchActivity activity;

    public SearchLabelTask(SearchActivity activity, Context context,
            boolean isRefresh) {
        super(context, isRefresh);
        this.activity = activity;
    }

    @Override
    protected void onResultLoaded(ArrayList result) {
        super.onResultLoaded(result);
        // A non-empty result replaces keywordList. If the activity is visible, the list is then
        // fed to keywordsFlow, followed by show(1).
        if (result != null && result.size() > 0) {
            SdkLog.verbose(activity.logTag, "myGetSearchLable  finish result  ====="
                    + result.size());
            activity.keywordList.clear();
            activity.keywordList.addAll(result);
            // Views are touched only while visible, but keywordList is updated either way.
            if (activity.visible) {
                activity.feedKeywords(activity.keywordsFlow,
                        activity.keywordList);
                activity.keywordsFlow.show(1);
            }
        } else {
            // A null or empty result leaves keywordList unchanged. A centred toast appears only
            // while the activity is visible, and the failure is logged in both cases.
            if (activity.visible) {
                Toast toast = Toast.makeText(activity, "获取标签失败了 ",
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            SdkLog.verbose(activity.logTag, " myGetSearchLable result  ===== null");
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onResultLoaded((ArrayList) result);
    }
}
