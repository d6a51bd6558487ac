/*
 * Click listener that logs the tap, calls the activity's dismissMenu and then shows menuPopup as a
 * drop-down anchored to the clicked view.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class MenuOpenListener implements View.OnClickListener {

    private final GuildActivity activity;

    MenuOpenListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SdkLog.verbose("GuildActivity", "点击了菜单");
        activity.dismissMenu();
        activity.menuPopup.showAsDropDown(v);
    }
}
