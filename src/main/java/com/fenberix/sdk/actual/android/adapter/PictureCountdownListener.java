/*
 * Receives ticks from a picture's countdown and posts each remaining value to the adapter's
 * handler. When the count reaches zero, it deletes the picture file and posts one final message so
 * the row can show the picture as gone.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;

class PictureCountdownListener implements com.fenberix.sdk.actual.picture.CountdownListener
{
	PictureCountdownListener(TextChatContentAdapter paramTextChatAdapter, ChatMessage paramMessage)
	{
		adapter = paramTextChatAdapter;
		message = paramMessage;
	}

	@Override
	public void onTick(int time)
	{
		SdkLog.verbose("TextChatContentAdapter", "倒计时 time"+time);
		// A positive tick posts what 9 with the remaining count in arg1. Zero or below ends the
		// countdown.
		if (time > 0){
			Message localMessage = adapter.handler.obtainMessage(9);
			localMessage.obj = this.message;
			localMessage.arg1 = time;
			this.adapter.handler.sendMessage(localMessage);
		}else{
			
			// getView sets voiced on the first display of a pushed picture. That file is named by
			// the tag after its last slash, while other pictures are named by content chars 7 to
			// 38.
			if (this.message.voiced){
				if (this.message.tag != null && this.message.tag.length() > 0){
					String str = null;
					int i = this.message.tag.lastIndexOf("/");
	              
					// The name is taken only when a slash is found past index 0. For example,
					// 'a/b.jpg' gives 'b.jpg', while '/b.jpg' or 'b.jpg' leave str null, and the
					// null check below still lets it through to deletePushPic.
					if (i > 0)  {
					  str = this.message.tag.substring(i + 1);
					}
					
					if (str == null || isPlainFileName(str)) {
						FileUtils.deletePushPic(str);
					}
				}
			}else{
				String str2 = this.message.getContent().substring(7, 39);
				if (isPlainFileName(str2)) {
					FileUtils.deletePicture(str2);
				}
			}
			
			
			// what 5 is posted once, after whichever file deletion branch ran.
			Message localMessage = adapter.handler.obtainMessage(5);
			localMessage.obj = this.message;
			this.adapter.handler.sendMessage(localMessage);
		}
		
	}
	
	private static boolean isPlainFileName(String name)
	{
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !name.equals(".") && !name.equals("..");
	}
	
	final TextChatContentAdapter adapter;
	final ChatMessage message;
}
