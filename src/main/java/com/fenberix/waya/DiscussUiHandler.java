/*
 * Applies UI updates to the discussion group activity: codes 1 and 1048592 pass a non-zero Integer
 * id to showSpeaker or showSpeakingMember, and code 2 clears the selected members and the speakers
 * text.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

class DiscussUiHandler extends Handler {

	private final DiscussGroupActivity activity;

	DiscussUiHandler(DiscussGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					int attentionNum = (Integer) msg.obj;
					if(attentionNum!=0){
						activity.showSpeaker(attentionNum);
					}
				}
				break;
			case 1048592:
				if (msg.obj != null) {
					int memberId = (Integer) msg.obj;
					if(memberId!=0){
						activity.showSpeakingMember(memberId);
					}   
				}
				break;
			case 2:
				activity.selectedMembers.clear();
				activity.speakersTv.setText("");
				break;
			}
	}
}
