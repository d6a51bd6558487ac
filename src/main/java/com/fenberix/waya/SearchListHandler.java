/*
 * Message 1 tells the result list's adapter that its data changed, so the list redraws; other
 * message codes do nothing.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class SearchListHandler extends Handler {

    final SearchListActivity activity;
    
    SearchListHandler(SearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1 :
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
