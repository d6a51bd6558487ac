/*
 * Handles a tap on a boy-list avatar. When the list activity exists, it posts message 1048706 to
 * that activity's handler with the row's anchorId as payload. With no live activity the tap does
 * nothing.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.waya.RunAcrossBoysListActivity;

class BoyAvatarClickListener implements View.OnClickListener {
    final BoyListAdapter adapter;
    final BoyBean boy;

    BoyAvatarClickListener(BoyListAdapter a,BoyBean b) {
        adapter = a;
        boy = b;
    }

    @Override
    public void onClick(View v) {
        //查看主播信息
        if (RunAcrossBoysListActivity.instance != null) {
            Message msg = RunAcrossBoysListActivity.instance.handler.obtainMessage(1048706);
            msg.obj = boy.anchorId;
            msg.sendToTarget();
        }
    }
}
