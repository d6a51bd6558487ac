/*
 * Click listener that finishes the custmessage activity it was constructed with.
 */
package com.fenberix.waya;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final custmessage activity;

    FinishClickListener2(custmessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
