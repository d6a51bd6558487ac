/*
 * Sends the guild chosen on the invite screen to the first live instance of HallActivity,
 * GuildActivity or AttentionActvity, checked in that order, then closes the invite screen. With
 * nothing selected, it shows a dialog instead. If none of the three instances exists, the screen
 * stays open.
 */
package com.fenberix.waya;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.fenberix.waya.attention.AttentionActvity;

/**
 * 
 * 确定邀请
 *
 */
class InviteConfirmListener implements OnClickListener {

	private final GuildInviteActivity activity;

	InviteConfirmListener(GuildInviteActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.selectedGuild == null) {
			new MessageDialog(activity, "请选择您要邀请的频道!").show();

		} else {
			// Only the first non-null instance receives the guild, even if more than one of these
			// activities is alive.
			if (HallActivity.instance != null) {
				Message message = HallActivity.instance.recordHandler.obtainMessage(2);
				message.obj = activity.selectedGuild;
				message.sendToTarget();
				activity.finish();
			} else if (GuildActivity.instance != null) {
				Message message = GuildActivity.instance.roomHandler.obtainMessage(2);
				message.obj = activity.selectedGuild;
				message.sendToTarget();
				activity.finish();
			} else if (AttentionActvity.instance != null) {
				// AttentionActvity's guild invite handler takes code 72, while the other two
				// handlers take code 2.
				Message message = AttentionActvity.instance.guildInviteHandler.obtainMessage(72);
				message.obj = activity.selectedGuild;
				message.sendToTarget();
				activity.finish();
			}

		}
	}
}
