/*
 * Copies loaded labels into the search screen's history. onPostExecute casts its result to a list
 * and passes it to handleResult. A non-empty list replaces history and refreshes the adapter,
 * while a null or empty result leaves history as it was.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

/**
 * 加载标签任务
 *
 */
class SearchExtLabelTask extends LoadLabelTask {
    @SuppressWarnings("rawtypes")
    final SearchExtActivity activity ;
    
    SearchExtLabelTask(SearchExtActivity activity){
        this.activity = activity;
    }
    
    @Override
    protected void handleResult(ArrayList list) {
        super.handleResult(list);
        if (list != null && list.size() > 0) {
            SdkLog.verbose(activity.logTag, "myGetSearchLable  finish result  =====" + list.size());
            activity.history.clear();
            activity.history.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }

    }
    
    @Override
    protected void onPostExecute(Object result) {
        handleResult((ArrayList) result);
    }
}
