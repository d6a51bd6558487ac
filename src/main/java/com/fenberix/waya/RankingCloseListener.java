/*
 * Closes RankingActivity by calling finish, whichever view was clicked.
 */
package com.fenberix.waya;

import android.view.View;

class RankingCloseListener implements View.OnClickListener {

    final RankingActivity activity;

    RankingCloseListener(RankingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
