/*
 * Main-thread handler for RankingActivity that ends the pull-to-refresh state and redraws the
 * ranking list in response to two message codes.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class RankingHandler extends Handler {

    final RankingActivity activity;

    RankingHandler(RankingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 always ends the refresh and shows a short toast only when no rankings were
            // loaded.
            case 1:
                activity.pullToRefreshView.onRefreshComplete();
                if (activity.rankings.size() == 0) {
                    Toast.makeText(activity, "请求数据失败", 0).show();
                }
                break;
            // Code 4 acts only when an adapter exists. Without an adapter, nothing runs, not even
            // onRefreshComplete.
            case 4:
                if (activity.adapter != null) {
                    activity.listView.requestLayout();
                    activity.adapter.notifyDataSetChanged();
                    activity.pullToRefreshView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }
}
