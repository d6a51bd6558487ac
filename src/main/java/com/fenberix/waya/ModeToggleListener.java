/*
 * Click listener that flips the mic between grab mode and host mode, unless the user is hosting.
 * Each branch hides listenModeView, shows micButton, inverts grabMode and swaps which of
 * hostModeView and grabModeView is visible. It then shows a toast naming the new mode and
 * dismisses the menu popup.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

/**
 * 切换录音模式
 */
class ModeToggleListener implements View.OnClickListener {

    private final GuildActivity activity;

    ModeToggleListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While hosting, nothing changes and the menu stays open; a toast asks to stop hosting
        // first.
        if (activity.isHosting) {
            Toast.makeText(
                    activity,
                    "您当前正在主播，请关闭主播后再切换模式。",
                    Toast.LENGTH_SHORT).show();
        } else {
            // grabMode true goes with host mode: setting it to true shows hostModeView and the
            // host-mode toast.
            if (activity.grabMode) {
                activity.listenModeView.setVisibility(View.GONE);
                activity.micButton.setVisibility(View.VISIBLE);
                activity.grabMode = false;
                activity.hostModeView.setVisibility(View.GONE);
                activity.grabModeView.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "当前话筒为抢麦模式。",
                        Toast.LENGTH_SHORT).show();
            } else {
                activity.listenModeView.setVisibility(View.GONE);
                activity.micButton.setVisibility(View.VISIBLE);
                activity.grabMode = true;
                activity.hostModeView.setVisibility(View.VISIBLE);
                activity.grabModeView.setVisibility(View.GONE);
                Toast.makeText(activity, "当前话筒为主播模式。",
                        Toast.LENGTH_SHORT).show();
            }
            activity.menuPopup.dismiss();
        }
    }
}
