/*
 * Handles a tap on a whole boy-list row. If the list activity exists, it posts message 1048689
 * carrying the full BoyBean to that activity's handler; otherwise nothing happens.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.waya.RunAcrossBoysListActivity;

class BoyItemClickListener implements View.OnClickListener {
    final BoyListAdapter adapter;
    final BoyBean boy;

    BoyItemClickListener(BoyListAdapter a,BoyBean b) {
        adapter = a;
        boy = b;
    }

    @Override
    public void onClick(View v) {
        if (RunAcrossBoysListActivity.instance != null) {
            Message msg = RunAcrossBoysListActivity.instance.handler.obtainMessage(1048689);
            msg.obj = boy;
            msg.sendToTarget();
        }
    }
}
