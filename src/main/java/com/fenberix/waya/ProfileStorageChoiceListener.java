/*
 * Starts the chosen image source from the photo choice dialog.
 */
package com.fenberix.waya;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 *  走着式选择， 1：从SDcard的Pictures文件夹选择， 2：从相机拍照获取
 */
class ProfileStorageChoiceListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;
	ProfileStorageChoiceListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 走着式选择， 1：从SDcard的Pictures文件夹选择， 2：从相机拍照获取
		switch (which) {
		case 0:
			dialog.dismiss();
			activity.startPickPicture();
			break;
		case 1:
			dialog.dismiss();
			// 拍照钱检查SDcard是否存在
			if (!activity.isSdCardMounted()) {
				Toast.makeText(activity.context, "外部存储卡不存在,或者不可读",
						Toast.LENGTH_SHORT).show();
				return;
			}
			activity.startCameraCapture();
			break;
		default:
			break;
		}
	}
}
