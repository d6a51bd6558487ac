/*
 * Checks the trimmed nickname, then saves it and the chosen avatar index locally, uploads them
 * with the rest of the profile and closes the screen.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

/**
 * 保存昵称和头像：昵称不可为空、宽度不超过12（中文按2计）、不可含屏蔽词。
 */
class NicknameSaveClickListener implements View.OnClickListener {

	final custmessage activity;

	NicknameSaveClickListener(custmessage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String nickname = activity.searchInput.getText().toString().trim();
		if (nickname.length() == 0) {
			Toast.makeText(activity, "昵称不可以为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The width comes from custmessage.getTextWidth, and any value above 12 is refused.
		if (activity.getTextWidth(nickname) > 12) {
			Toast.makeText(activity, "昵称太长，中文不可超过6个字符，英文不可超过12个字符！", Toast.LENGTH_LONG).show();
			return;
		}
		if (activity.containsBlockedWord(nickname)) {
			Toast.makeText(activity, "昵称不合法！", Toast.LENGTH_LONG).show();
			return;
		}
		// All checks run before this point, so a rejected name leaves the keyboard, the saved
		// preferences and the uploaded profile unchanged.
		activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
		PreferenceStore.setNickname(activity, nickname);
		PreferenceStore.setHeadIcon(activity, activity.selectedIndex);
		// 与ProfileSaveNickListener一样随个人资料上传（1179664），昵称与头像序号也记在会话里
		VoiceRoomManager.currentInstance().updateProfile(nickname, PreferenceStore.getSexInfo(activity),
				activity.selectedIndex, RoomSession.getInstance().getSampleRate(), PreferenceStore.getSignture(activity));
		activity.finish();
	}
}
