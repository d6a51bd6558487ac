/*
 * Reads the stored sex setting on each click and passes the matching profile from the room session
 * to the chat screen: 1 sends the boy profile and 2 sends the girl profile.
 */
package com.fenberix.waya.attention;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

/**
 * 按用户性别取对应资料并交给聊天界面的监听器
 */
class BeanSelectListener implements View.OnClickListener {
	final ChatOtherActivity activity;

	BeanSelectListener(ChatOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int sexInfo = PreferenceStore.getSexInfo(activity);

		// Any value other than 1 or 2 makes the click do nothing.
		if (sexInfo == 1) {
			// 男性用户
			BoyBean boyBean = RoomSession.getInstance().getBoyInfo();
			activity.onBoyAttentionSent(boyBean);
		} else if (sexInfo == 2) {
			// 女性用户
			GirlBean girlBean = RoomSession.getInstance().getGirlInfo();
			activity.onGirlAttentionSent(girlBean);
		}
	}
}
