/*
 * Closes RunAcrossBoysListActivity by calling finish, whichever view was clicked.
 */
package com.fenberix.waya;

import android.view.View;

class RunAcrossBoysCloseListener implements View.OnClickListener {

    final RunAcrossBoysListActivity activity;

    RunAcrossBoysCloseListener(RunAcrossBoysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
