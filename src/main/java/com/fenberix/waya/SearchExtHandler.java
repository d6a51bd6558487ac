/*
 * Handler for the search screen: message 1 makes the adapter redraw its list from the current
 * data, and other message codes are ignored.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class SearchExtHandler extends Handler {
    final SearchExtActivity activity;
    
    SearchExtHandler(SearchExtActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // refresh labels
            activity.adapter.notifyDataSetChanged();
            break;
        }
    }
}
