/*
 * Opens the member menu for a chat message's sender when the avatar is tapped. The dialog is
 * hosted on the guild screen while the room session is ready, and on the hall screen otherwise.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.view.View;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.MemberMenuDialog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class AvatarClickListener implements View.OnClickListener
{
	AvatarClickListener(TextChatContentAdapter paramTextChatAdapter, ChatMessage paramMessage)
	{
		adapter = paramTextChatAdapter;
		message = paramMessage;
	}

	@Override
	public void onClick(View paramView)
	{
		
		// Muted messages and the user's own messages open nothing. Only another member's unmuted
		// message builds a PersonBean from the sender id, the display name and typeCode.
		if (!this.message.muted){
			if (this.message.getSenderUserId() != RoomSession.getInstance().getCurrentMemberId()){
		
		     	PersonBean localPersonBean = new PersonBean(); 
		    	localPersonBean.userId = this.message.getSenderUserId();
		    	localPersonBean.nickname = this.message.getDisplayName();
		    	localPersonBean.index = this.message.typeCode;
		    	// While the session is ready, only the guild screen can host the dialog. If that
		    	// instance is null nothing is shown, and there is no fall back to the hall screen.
		    	if (RoomSession.getInstance().isReady()){
		    		if (GuildActivity.instance != null){
		    			new MemberMenuDialog(GuildActivity.instance.getActivity(), localPersonBean).show();
		    		}
		    	}else if ( HallActivity.instance != null){
		    		new MemberMenuDialog( HallActivity.instance.getActivity(), localPersonBean).show();
		    	}
			}
		}
	}
	
	final TextChatContentAdapter adapter;
	final ChatMessage message;
}
