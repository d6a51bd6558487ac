/*
 * Handles the take-photo tap. When external storage is mounted and fewer than five pictures are
 * stored, it creates an empty timestamped .jpg under sdkDir/background/<temp id>/ and keeps it as
 * the activity's photoFile. It then opens an ImagePicker that crops into that file, and
 * BackgroundHandler and the upload listener later read the same photoFile. Any exception along the
 * way ends in a failure toast.
 */
package com.fenberix.waya;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.ImagePicker;
import com.fenberix.sdk.actual.util.SdkLog;

import java.io.File;

/**
 * 
 * 拍照事件监听
 *
 */
class BackgroundPhotoClickListener implements OnClickListener {

	private final GuildBackGroundActivity activity;

	BackgroundPhotoClickListener(GuildBackGroundActivity activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		SdkLog.verbose("GuildBackGroundActivity", "点击了拍照");
		try {
			if (GuildBackGroundActivity.isSdCardMounted()) {
				if (activity.pictures.size() < 5) {
					String fileName = System.currentTimeMillis() + ".jpg";
					// The directory is created before createNewFile below, since creating a file
					// inside a missing directory throws an IOException.
					File dir = new File(RoomHelper.sdkDir + "/background/" + RoomSession.getInstance().getTempId() + "/");
					if (!dir.exists()) {
						dir.mkdirs();
					}

					activity.photoFile = new File(RoomHelper.sdkDir + "/background/" + RoomSession.getInstance().getTempId() + "/" + fileName);
					if (!activity.photoFile.exists()) {
						activity.photoFile.createNewFile();
					}
					activity.imagePicker = new ImagePicker(activity, activity.photoFile);
					activity.imagePicker.open();
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					int screenW = dm.widthPixels;// 获取分辨率宽度
					int screenH = dm.heightPixels;
					Display display = activity.getWindowManager().getDefaultDisplay();
					// The 271-pixel crop height is scaled by display width over 480: if both
					// widths read 1080, scale is 2.25 and the crop is 1080 by 609 pixels after the
					// int cast.
					activity.scale = display.getWidth() / 480.0;
					float photoW = screenW;
					float photoH = (float) (271.0 * activity.scale);
					activity.imagePicker.setCrop((int) photoW, (int) photoH, (int) photoW, (int) photoH);
				} else {
					new MessageDialog(activity, "已经超过图片张数").show();
				}

			} else {
				new MessageDialog(activity, "请插入SD卡").show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "打开图片失败", 2000).show();
		}
	}

	
}
