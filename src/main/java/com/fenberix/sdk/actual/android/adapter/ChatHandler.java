/*
 * Applies state changes to chat messages on the looper thread this handler was created on, then
 * refreshes the list. Callbacks such as the countdown and upload listeners post a ChatMessage in
 * msg.obj with a code in msg.what, and sometimes a number in arg1. Each case writes that value
 * into the message or removes the message from adapter.messages, then calls notifyDataSetChanged.
 * Code 5 also recycles the message's bitmaps and dismisses the shared popup. Unknown codes, such
 * as the empty 0 sent by the voice callbacks, only refresh the list.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class ChatHandler extends Handler {
	final TextChatContentAdapter adapter;

	ChatHandler(TextChatContentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Sets the message to position 1, after which DownloadClickListener ignores clicks on it.
		// The first time only, it also starts a 10-unit countdown; the important flag stops a
		// repeated code 3 from starting a second one.
		case 3:
			final ChatMessage message = (ChatMessage) msg.obj;
			message.setPosition(1);
			if (!message.important) {
				message.important = true;
				adapter.startCountdown(message, 10);
			}
			break;
		// Final countdown tick from CountdownCallback. Each bitmap is recycled and then nulled, so
		// the null checks in the popups rebuild a bitmap instead of using a recycled one.
		case 5:
			final ChatMessage chat = (ChatMessage) msg.obj;
			if (chat != null) {
				if (chat.avatar != null && !chat.avatar.isRecycled()) {
					chat.avatar.recycle();
					chat.avatar = null;
				}
			}
			adapter.messages.remove(chat);

			// Closes the shared popup, which may be showing this message's thumbnail, before that
			// thumbnail is recycled.
			if (adapter.popupWindow != null) {
				if (adapter.popupWindow.isShowing()) {
					SdkLog.verbose("TextChatContentAdapter", "大图消失");
					adapter.popupWindow.dismiss();
					adapter.popupWindow = null;
				}
			}

			if (chat.thumbnail != null && !chat.thumbnail.isRecycled()) {
				chat.thumbnail.recycle();
				chat.thumbnail = null;
			}
			adapter.notifyDataSetChanged();
			break;
		// Countdown tick: layoutWidth now holds the time left, which the preview popups show in
		// their time label.
		case 6:
			ChatMessage messages = (ChatMessage) msg.obj;
			messages.layoutWidth = msg.arg1;
			adapter.notifyDataSetChanged();
			break;
		// UploadCallback sends this for count -1. It clears the activity flags again, this time on
		// the handler's thread, and sets kind back to 0.
		case 7:
			if (GuildActivity.instance != null) {
				if (GuildActivity.instance.pendingPicture) {
					GuildActivity.instance.pendingPicture = false;
				}
			}
			if (HallActivity.instance != null) {
				if (HallActivity.instance.isForeground) {
					HallActivity.instance.isForeground = false;
				}
			}
			final ChatMessage message00 = (ChatMessage) msg.obj;
			message00.kind = 0;
			adapter.notifyDataSetChanged();
			break;

		// Upload progress: arg1 is the count reported by UploadCallback.
		case 4:
			final ChatMessage chat00 = (ChatMessage) msg.obj;
			chat00.sequence = msg.arg1;
			adapter.notifyDataSetChanged();
			break;
		case 8:
			final ChatMessage message1 = (ChatMessage) msg.obj;
			message1.sequence = msg.arg1;
			SdkLog.verbose("download", "---" + message1.sequence);
			adapter.notifyDataSetChanged();
			break;
		case 9:
			final ChatMessage message2 = (ChatMessage) msg.obj;
			message2.layoutHeight = msg.arg1;
			adapter.notifyDataSetChanged();
			break;
		case 10:
			final ChatMessage message3 = (ChatMessage) msg.obj;
			message3.kind = 0;
			adapter.notifyDataSetChanged();
			break;
		// Shows a toast saying the picture download failed and drops the message. A null obj still
		// refreshes the list.
		case 11:
			Toast.makeText(adapter.context, "图片下载失败", Toast.LENGTH_SHORT).show();
			final ChatMessage error = (ChatMessage) msg.obj;
			if (error != null) {
				adapter.messages.remove(error);
			}
			adapter.notifyDataSetChanged();
			break;
		// Empty messages, such as code 0 from the voice done callbacks, land here and only redraw
		// the rows.
		default:
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
