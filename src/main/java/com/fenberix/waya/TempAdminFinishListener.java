/*
 * Closes the admin list activity it was built with when the attached view is clicked.
 */
package com.fenberix.waya;

import android.view.View;

class TempAdminFinishListener implements View.OnClickListener
{

    TempAdminFinishListener(TempAdminListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final TempAdminListActivity activity;
}
