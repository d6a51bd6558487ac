/*
 * Sends the typed chat text. It hides the keyboard, takes the text and empties the field, and
 * rejects blank input with a toast. When chatId is 0 it also submits a leave-message request.
 * Every non-blank text is then posted to sessionHandler as message 8.
 */
package com.fenberix.waya.attention;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 名称: 发送点击监听器
 */
 class SendClickListener implements View.OnClickListener {
	private final ChatOtherActivity activity;
	
	SendClickListener(ChatOtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SdkLog.verbose(activity.logTag, "发送文本消息");

		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputField.getWindowToken(), 0);
		
		String content = activity.inputField.getText()
				.toString();
		activity.inputField.setText("");
		
		// Blank means empty after trimming, so "   " shows the toast and sends nothing.
		if(content != null && content.length() > 0 && content.trim() != null && content.trim().length() > 0) {
			// 聊天Id为零时发送留言
			if(activity.chatId == 0) {
				// 留言信息
				EmailMessageBean emailMessageBean = new EmailMessageBean();
				emailMessageBean.setUserId(activity.userId);
				emailMessageBean.setNickname(activity.peerName);
				// extraInfo carries suggestedReply when hasSuggestion is set, otherwise the user
				// id as text.
				if(activity.hasSuggestion){
					emailMessageBean.setExtraInfo(activity.suggestedReply);
				}else{
					emailMessageBean.setExtraInfo( activity.userId+ "");
				}
				emailMessageBean.setSource(0);
				emailMessageBean.setType(0);
				// 留言内容
				emailMessageBean.setContent(activity.formatUserCode(content));
				emailMessageBean.setContent(content);
				// Time is getVolume() seconds in milliseconds plus the milliseconds since
				// RoomSession.createTime: a value of 5 with 2000 ms elapsed gives 7000.
				emailMessageBean.setTime(RoomSession.getInstance().getVolume() * 1000L + (System.currentTimeMillis() - RoomSession.createTime));

				// 留言请求
				VoiceRoomManager.currentInstance().leaveMessage(activity.userId,
						EmailMessageBean.buildRequest(emailMessageBean),activity.suggestedReply);
			}
	
			// Posted in both cases, so a left message is still handed to the session handler.
			Message message = activity.sessionHandler
					.obtainMessage(8);
			message.obj = content;
			message.sendToTarget();
			
		} else {
			Toast.makeText(activity, "内容不可以为空", Toast.LENGTH_SHORT)
					.show(); 
		}
		
	}
}
