/*
 * Main-thread handler for SearchActivity with three codes. Code 1 redraws the result adapter, code
 * 2 acts on a tapped keyword from selectedList, and code 3 calls scheduleHide.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;

class SearchHandler extends Handler {

    final SearchActivity activity;

    SearchHandler(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.adapter.notifyDataSetChanged();
                break;

            case 2: // 选中的标签: 类型为0时按文字搜索, 否则进入对应频道
                // arg1 must be a valid index into selectedList, and it is also kept in
                // selectedPosition.
                activity.selectedPosition = msg.arg1;
                int type = activity.selectedList.get(activity.selectedPosition).getType();
                String searchStr = activity.selectedList.get(activity.selectedPosition).getSearchStr();

                // cancelHide runs before either branch, the same order the search button uses.
                activity.cancelHide();

                if (type == 0) {
                    activity.results.clear();
                    // Old results are cleared because SearchTask appends to activity.results.
                    SearchTask task = new SearchTask(activity, activity, searchStr.trim());
                    task.execute();
                } else {
                    // A non-zero type is passed unchanged to RoomHelper.joinChannel, and searchStr
                    // is not used in this branch.
                    RoomHelper.joinChannel(activity, type);
                }
                break;
            case 3:
                activity.scheduleHide();
                break;
            default:
                break;
        }
    }
}
