/*
 * Withdraws a pending talk invitation when its link is tapped. It marks the message as cancelled
 * and sends the target user's id to whichever screen is active.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class InviteCancelListener implements View.OnClickListener
{
	InviteCancelListener(TextChatContentAdapter paramTextChatAdapter, ChatMessage localMessage)
	{
		adapter = paramTextChatAdapter;
		message = localMessage;
	}

	@Override
	public void onClick(View paramView)
	{
		// colorIndex 2 makes the next getView draw the bubble as cancelled, not clickable and with
		// no underline.
		this.message.colorIndex = 2;
		
		// currentMicId 2 sends what 39 to the hall screen's handler; any other value sends it to
		// the guild screen's handler. The chosen screen's static instance must be non-null, or
		// this throws NullPointerException.
		if (RoomHelper.currentMicId ==  2){
   	        
			Message localMessage1 = HallActivity.instance.msgHandler.obtainMessage(39);
			localMessage1.obj = this.message.getTargetUserId();
			localMessage1.sendToTarget();
   	      
   	    }
   	    else
   	    {
   	    	Message localMessage2 = GuildActivity.instance.uiHandler.obtainMessage(39);
       	    localMessage2.obj = this.message.getTargetUserId();
       	    localMessage2.sendToTarget();
   	    }
	}
	
	final TextChatContentAdapter adapter;
	final ChatMessage message;
}
