/*
 * Relays countdown ticks for one chat message to the adapter's handler. Each positive tick becomes
 * code 6 carrying the time left. The final tick deletes the message's picture file, then posts
 * code 5 so the handler removes the message.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.picture.CountdownListener;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;

class CountdownCallback implements CountdownListener {
   final  ChatMessage message;
    final TextChatContentAdapter adapter;


CountdownCallback(TextChatContentAdapter adapter,ChatMessage message){
    this.adapter = adapter;
    this.message = message;
}
	@Override
	public void onTick(int time) {
		SdkLog.verbose("TextChatContentAdapter", "倒计时 time" + time);
		if (time > 0) {
			Message msg = adapter.handler.obtainMessage(6);
			msg.obj = message;
			msg.arg1 = time;
			adapter.handler.sendMessage(msg);
		} else {
			if (message.voiced) {
				String filename = null;
				if(message.tag != null && message.tag.length() > 0){
					// Takes the text after the last slash; for example, tag "dir/pic.jpg" gives
					// "pic.jpg". A slash at index 0, or no slash at all, leaves filename null, and
					// that null is still passed on.
					int temp = message.tag.lastIndexOf("/");
					if(temp > 0){
						filename = message.tag.substring(temp+1);
					}
					FileUtils.deletePushPic(filename);
				}
			} else {
				// The file key is the 32 characters at indices 7 to 38 of the content. Content
				// shorter than 39 characters makes substring throw.
				FileUtils.deletePicture(message.getContent().substring(7, 39));
			}

			Message msg = adapter.handler.obtainMessage(5);
			msg.obj = message;
			adapter.handler.sendMessage(msg);
			
		}
	}
}
