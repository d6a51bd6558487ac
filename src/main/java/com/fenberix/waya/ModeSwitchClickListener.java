package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

/**
 * 切换 话筒模式
 */
class ModeSwitchClickListener implements View.OnClickListener {
    final GuildActivity activity;

    ModeSwitchClickListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Switching is refused while hosting, and the popup then stays open.
        if (activity.isHosting) {
            Toast.makeText(activity, "您当前正在主播，请关闭主播后再切换模式。", Toast.LENGTH_SHORT).show();
        }else {
            // Flips grabMode (true = host mode, as in ModeToggleListener). The host label shows in
            // host mode and the apply label in the other; the mic button shows in both.
            if (activity.grabMode) {
                activity.modeHeader.setVisibility(View.GONE);
                activity.micButton.setVisibility(View.VISIBLE);
                activity.grabMode = false;
                activity.hostLabel.setVisibility(View.GONE);
                activity.applyLabel.setVisibility(View.VISIBLE);
                Toast.makeText(activity, "当前话筒为抢麦模式。", Toast.LENGTH_SHORT).show();
            } else {
                activity.modeHeader.setVisibility(View.GONE);
                activity.micButton.setVisibility(View.VISIBLE);
                activity.grabMode = true;
                activity.hostLabel.setVisibility(View.VISIBLE);
                activity.applyLabel.setVisibility(View.GONE);
                Toast.makeText(activity, "当前话筒为主播模式。", Toast.LENGTH_SHORT).show();
            }
            activity.menuPopup.dismiss();
        }


    }
}
