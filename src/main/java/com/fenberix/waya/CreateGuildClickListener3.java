/*
 * Handles the confirm click on the channel-name page: it reads the activity's name input, rejects
 * blank, too-wide or special-character names with a toast, and otherwise starts
 * CreateGuildActivity with the name under the "guildName" extra. The static width check can be
 * called from other create screens, so they get the same limit and toast.
 */
package com.fenberix.waya;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.util.NameValidator;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 校验频道名称后进入创建频道页面
 */
class CreateGuildClickListener3 implements View.OnClickListener {
	
	/**
	 * Supplies the name input and log tag, and is the context that launches the next page.
	 */
	final CreateGuildActivityPre activity; 
	
	CreateGuildClickListener3(CreateGuildActivityPre activity) {
		this.activity = activity;
	}
	
	/**
	 * Width above 12 is refused with a toast; the sub-channel's create checks its name here too.
	 * The message implies a Chinese character counts as two, so 6 Chinese characters already
	 * reach 12.
	 */
	static boolean nameTooLong(Context context, String tag, String guildName) {
		int len = CreateGuildActivityPre.textWidth(guildName);
		SdkLog.verbose(tag, "频道名字长度：" + len);
		if (len > 12) {
			// 名字太长
			Toast.makeText(context, "名字太长，中文不可超过6个字符，英文不可超过12个字符！",
					Toast.LENGTH_LONG).show();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		String guildName = activity.nameInput.getText().toString();
		// A name of only spaces, such as "   ", fails the trimmed check, so the field is cleared
		// instead of being kept.
		if (guildName == null || guildName.length() <= 0
				|| guildName.trim() == null
				|| guildName.trim().length() <= 0) {
			Toast.makeText(activity, "频道名字不可以为空！", Toast.LENGTH_SHORT).show();
			activity.nameInput.setText("");
		} else {
			if (!nameTooLong(activity, activity.tag, guildName)) {
				
				if(NameValidator.containsSpecialChars(guildName)){
					Toast.makeText(activity, "频道名字不可包含特殊字符！", Toast.LENGTH_LONG).show();
				}else{
					if (guildName == null || "".equals(guildName)) {
						MessageDialog dialog = new MessageDialog(activity, "您还未定义您频道的名称");
						dialog.show();
					} else {
						// The untrimmed name is passed on, so leading or trailing spaces reach the
						// next page.
						Intent intent = new Intent(activity, CreateGuildActivity.class);
						intent.putExtra("guildName",
								guildName);
						activity.startActivity(intent);
					}
				}
			}
		}

	}

}
