/*
 * Saves the nickname typed in titleEdit after checking that, once trimmed, it is not empty, that
 * getNameLength is at most 12, that it has no special characters and that isAdminName rejects it.
 * The trimmed name and myIconId go to RoomSession through setSongUrl and setFrameCount and to
 * PreferenceStore. They are then read back with fallbacks and sent with the signature to the
 * current VoiceRoomManager. Last, the screen either closes at once or shows progressDialog while
 * waiting for the server reply.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.NameValidator;
import com.fenberix.sdk.actual.util.PreferenceStore;

/**
 * 保存昵称处理业务逻辑
 */
class ProfileSaveNickListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileSaveNickListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {

		final String message = activity.titleEdit.getText().toString();
		if (message != null && message.length() > 0
				&& message.trim() != null && message.trim().length() > 0) {
			if (activity.getNameLength(message) > 12) {
				Toast.makeText(activity, "昵称太长，中文不可超过6个字符，英文不可超过12个字符！",
						Toast.LENGTH_LONG).show();
				return;
			}

			if (NameValidator.containsSpecialChars(message)) {
				Toast.makeText(activity, "昵称不可包含特殊字符！",
						Toast.LENGTH_LONG).show();
				return;
			}

			if(activity.isAdminName(activity, message)){
				Toast.makeText(activity, "昵称不合法！",
						Toast.LENGTH_LONG).show();
				return;
			}
			// The nickname is stored through setSongUrl and read back below through getSongUrl.
			RoomSession.getInstance().setSongUrl(message.trim());

			RoomSession.getInstance().setFrameCount(activity.myIconId);

			// 保存头像、昵称
			PreferenceStore.setNickname(activity, message.trim());
			PreferenceStore.setHeadIcon(activity, activity.myIconId);

			String nickname;
			int sex, headIconId, age;
			nickname = RoomSession.getInstance().getSongUrl();

			sex = RoomSession.getInstance().getTempVolume();
			// A sex of 0 in the session falls back to the stored preference; the head icon below
			// does the same, while age has no fallback.
			if (sex == 0) {
				sex = PreferenceStore.getSexInfo(activity);
			}

			headIconId = RoomSession.getInstance().getFrameCount();
			if (headIconId == 0) {
				headIconId = PreferenceStore.getHeadIcon(activity);
			}

			age = RoomSession.getInstance().getSampleRate();
			// 获取公告
			final String s = activity.signatureEdit.getText().toString();
			RoomSession.getInstance().setNotice(s);
			// 保存个性签名
			PreferenceStore.setSignture(activity, s);

			// With no current VoiceRoomManager the values are only saved on the device and nothing
			// is sent.
			if (VoiceRoomManager.currentInstance() != null) {
				VoiceRoomManager.currentInstance().updateProfile(nickname, sex, headIconId,
						age, s);
			}

			// When a settings, hall or guild screen is alive the activity closes at once;
			// otherwise, with PerfectInfActivity open, the progress dialog waits for
			// ProfileHandler's 1048704 reply, which closes both screens.
			if (SettingActivity.instance != null || HallActivity.instance!=null || GuildActivity.instance!= null) {
				activity.finish();
			}else{
				if(PerfectInfActivity.instance!=null){
					if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
						activity.progressDialog.setMessage("请稍后...");
						activity.progressDialog.show();
					}
				}
			}
		} else {
			Toast.makeText(activity, "昵称不可以为空", Toast.LENGTH_SHORT).show();
		}

	}
}
