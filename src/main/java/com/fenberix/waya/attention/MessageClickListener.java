/*
 * Handles a tap on one chat row by message type: a picture opens in a full-screen popup, a voice
 * clip plays through VoiceManager, and a received type 14 message posts a handler message to
 * follow the peer. When a received file is missing from disk, download marks the message as
 * downloading, refreshes the adapter and starts a FileDownloader with a callback that gets the
 * adapter and message. While a download is running, a tap only posts a handler message to the
 * activity.
 */
package com.fenberix.waya.attention;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;

import java.io.File;

/**
 * 私聊消息的点击：播放语音、预览图片、关注对方（收到的"给关注"）
 */
class MessageClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final ChatMessage message;
	final boolean received;

	MessageClickListener(ChatMessageAdapter adapter, ChatMessage message, boolean received) {
		this.adapter = adapter;
		this.message = message;
		this.received = received;
	}

	@Override
	public void onClick(View v) {
		ChatOtherActivity activity = adapter.activity;
		switch (message.type) {
		case 1:
			// Status 2 means the file is still downloading, so the tap only posts 1048600 to the
			// activity.
			if (message.status == 2) {
				activity.attentionHandler.sendEmptyMessage(1048600);
				break;
			}
			// Without a stored filePath, the path comes from the ticket in content: content "abc"
			// gives sdkDir + "/data/picture_message/abc.jpg". download stores that path in
			// filePath.
			String picture = message.filePath != null ? message.filePath
					: RoomHelper.sdkDir + "/data/picture_message/" + message.content + ".jpg";
			if (new File(picture).exists()) {
				ImageView image = new ImageView(activity);
				image.setImageBitmap(BitmapFactory.decodeFile(picture));
				image.setOnTouchListener(new DismissTouchListener(this));
				// The popup is full screen and focusable (the final true), and the reference on
				// the adapter replaces any earlier one.
				adapter.popupWindow = new PopupWindow(image, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
				adapter.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
			} else if (received) {
				download(picture, true);
			}
			break;
		case 2:
			if (message.status == 2) {
				activity.attentionHandler.sendEmptyMessage(1048599);
				break;
			}
			String voice = message.filePath != null ? message.filePath
					: RoomHelper.sdkDir + "/data/voice_imchat_message/" + message.content + ".amr";
			if (new File(voice).exists()) {
				VoiceManager.getInstance(activity).play(voice, null);
			} else if (received) {
				download(voice, false);
			}
			break;
		case 14:
			// 收到的"给关注"：点击即关注对方
			if (received) {
				activity.attentionHandler.sendEmptyMessage(1048695);
			}
			break;
		default:
			break;
		}
	}

	/** 按票据下载收到的文件，完成后由1048598刷新 */
	private void download(String path, boolean image) {
		// An unset id of -1 is replaced by the current time in milliseconds cast to int, which
		// keeps only the low 32 bits and can be negative.
		if (message.messageId == -1) {
			message.messageId = (int) System.currentTimeMillis();
		}
		// filePath and status 2 are set before the refresh, so the row shows its downloading
		// marker and a second tap goes to the status 2 branch instead of starting another
		// download.
		message.filePath = path;
		message.status = 2;
		adapter.notifyDataSetChanged();
		// The ticket in content is the downloader's key and part of the request query, while path
		// decides where the file is saved.
		FileDownloader downloader = new FileDownloader(message.content,
				"http://files.example:6610/vocie_mail?ticket=" + message.content, path,
				new VoiceDownloadCallback(adapter, message), 0);
		// The flag tells the downloader whether this is a picture rather than a voice clip.
		downloader.setImageFile(image);
		downloader.start();
	}
}
