/*
 * Forwards upload progress for one chat message to the adapter's handler. A count of -1 clears the
 * pending flags on any live GuildActivity and HallActivity and posts code 7, which resets the
 * message's kind. Any other count is posted as code 4 and stored as the message's sequence.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.picture.ProgressListener;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class UploadCallback implements ProgressListener {
  final  ChatMessage message;
  
  final  TextChatContentAdapter adapter;


    UploadCallback(TextChatContentAdapter adapter,ChatMessage message){
    this.adapter = adapter;
    this.message = message;
}
	@Override
	public void onProgress(int count) {
		SdkLog.verbose("TextChatContentAdapter", "上传 count-" + count);
		// Only -1 is special; every other value, including 0, goes to the progress branch.
		if (count == -1) {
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
			// The handler repeats the flag clearing for code 7, on its own thread.
			Message msg = adapter.handler.obtainMessage(7);
			msg.obj = message;
			adapter.handler.sendMessage(msg);
		} else {
			Message msg = adapter.handler.obtainMessage(4);
			msg.obj = message;
			msg.arg1 = count;
			adapter.handler.sendMessage(msg);
		}

	}
}
