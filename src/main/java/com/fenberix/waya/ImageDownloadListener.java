/*
 * Receives the result of an avatar download started by the message handler: result code 1 posts
 * message 96 with the saved file path to the activity's uiHandler so the image is decoded and
 * shown, and any other code deletes the file at that path. onUserResult does nothing.
 */
package com.fenberix.waya;

import android.os.Message;

import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;

class ImageDownloadListener implements RoomResultListener {

	final FenberixMessageHandler messageHandler;

	ImageDownloadListener(FenberixMessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	@Override
	public void onRoomResult(int resultCode, String errorMessage, String filePath, int sequence) {

		switch (resultCode) {
		// 成功
		case 1:
			// 下载成功
			SdkLog.info("FenberixActivity", "下载成功：" + filePath);

			Message msg = messageHandler.activity.uiHandler
					.obtainMessage(96);
			msg.obj = filePath;
			msg.sendToTarget();

			break;

		default:
			SdkLog.info("FenberixActivity", "下载失败：" + filePath);
			// 删除下载失败的文件
			FileUtils.deleteRecursive(filePath);
			break;

		}
	}

	@Override
	public void onUserResult(String errorMessage, int resultCode, int cmdId, int userId) {

	}

}
