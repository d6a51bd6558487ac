/*
 * Turns the result and progress callbacks of a picture download into messages on the adapter's
 * handler. Each message carries the chat message, so the list row can be redrawn.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.audioroom.RoomResultListener;
import com.fenberix.sdk.actual.util.FileUtils;

class DownloadListener implements RoomResultListener
{
	DownloadListener(TextChatContentAdapter paramTextChatAdapter, ChatMessage paramMessage)
	{
		adapter = paramTextChatAdapter;
		message = paramMessage;
	}

	@Override
	public void onRoomResult(int code, String name, String ticket, int detail)
	{
		// Code 1 posts what 3. Any other code removes the local picture file and posts what 11.
		if (code == 1){
			Message localMessage = adapter.handler.obtainMessage(3);
			localMessage.obj = this.message;
			adapter.handler.sendMessage(localMessage);
		}else{
			// The ticket is content chars 7 through 38, which is 32 chars. This is the same slice
			// that getView and downloadPicture use for the file name, and substring throws if the
			// content is shorter than 39 chars.
			String ticket2 = this.message.getContent().substring(7, 39);
			if (isPlainFileName(ticket2)) {
				FileUtils.deletePicture(ticket2);
			}
			
			Message localMessage = adapter.handler.obtainMessage(11);
			localMessage.obj = this.message;
			adapter.handler.sendMessage(localMessage);
		}

	}
	
	@Override
	public void onUserResult(String username, int total, int currentTotal,	int stat)
	{
		Message localMessage = adapter.handler.obtainMessage(8);
		localMessage.obj = this.message;
		// Percent done by integer division. For example, 512 of 2048 gives 51200 / 2048 = 25. A
		// total of zero throws ArithmeticException.
		localMessage.arg1 = (100 * currentTotal / total);
		adapter.handler.sendMessage(localMessage);
	}
	
	/**
	 * Rejects null, any slash or backslash, and '.' or '..', so the deleted file is a bare name
	 * inside the picture folder.
	 */
	private static boolean isPlainFileName(String name)
	{
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !name.equals(".") && !name.equals("..");
	}
	
	final TextChatContentAdapter adapter;
	final ChatMessage message;
}
