/*
 * Item click listener for RunAcrossBoysListActivity. Its onItemClick has an empty body, so tapping
 * a row does nothing through this listener.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

class RunAcrossBoysItemListener implements AdapterView.OnItemClickListener {

    final RunAcrossBoysListActivity activity;

    RunAcrossBoysItemListener(RunAcrossBoysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
    }
}
