/*
 * Closes the AboutActivity passed to the constructor whenever the attached view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final AboutActivity activity;

    FinishClickListener(AboutActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
