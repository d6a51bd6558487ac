/*
 * Runs HallActivity's member and chat actions on this handler's thread, chosen by message.what.
 * Codes 24 and 25 take a user id in obj and call VoiceRoomManager with the room session's retry
 * count, index and member id to kick a member or appoint a sub-room host. Code 24 also first drops
 * that user from HelpDialog.speakerList. Code 5 opens the @ header for a PersonBean, and 4 either
 * reuses that path for private chat or opens ChatOtherActivity for a MemberBean. The other codes
 * set the recording flag, show or hide the loading dialog, or cycle the signal icon.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.attention.ChatOtherActivity;

class HallMemberHandler extends Handler {

	final HallActivity hallActivity;

	HallMemberHandler(HallActivity hallActivity1) {
		super();
		hallActivity = hallActivity1;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		default:
			break;
		case 24:
			if (message.obj != null) {
				int indexPosition = -1;

				int i = (Integer) message.obj;
				// The loop never breaks, so with duplicate ids the last match's index is kept and
				// only that one entry is removed.
				for (int i2 = 0; i2 < HelpDialog.speakerList.size(); i2++) {
					if (i == ((MemberInfoBean) HelpDialog.speakerList.get(i2)).userId) {
						indexPosition = i2;
					}
				}

				if (indexPosition != -1) {
					HelpDialog.speakerList.remove(indexPosition);
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.updateMemberStatus();
					}
				}
				// The kick is sent even when the id was not in the speaker list.
				VoiceRoomManager.currentInstance().kickMember(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex(),
						RoomSession.getInstance().getCurrentMemberId(), i);
			}
			break;

		case 25:
			if (message.obj != null) {
				int i = (Integer) message.obj;
				VoiceRoomManager.currentInstance().appointSubRoomHost(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex(), i);
			}
			break;

		case 86:
			hallActivity.cycleSignalIcon();
			break;

		case 3146000:
			// Show happens only when the dialog exists and is hidden, so repeated 3146000 messages
			// do nothing more.
			if (hallActivity.loadingDialog != null
					&& !hallActivity.loadingDialog.isShowing())
				hallActivity.loadingDialog.show();
			break;

		case 5: // '\005'
			hallActivity.currentMember = (PersonBean) message.obj;
			hallActivity.chatType = 1;
			// The title is "@" plus the part of the nickname that extractBetweenMarkers returns.
			String name = RoomHelper
					.extractBetweenMarkers(hallActivity.currentMember.nickname);
			hallActivity.tvRoomTitle.setText((new StringBuilder("@")).append(
					name).toString());
			hallActivity.tvRoomTitle.setVisibility(0);
			// 0 is VISIBLE and 8 is GONE: if the leave button is showing, it gives way to the text
			// input.
			if (hallActivity.btnLeave.getVisibility() == 0) {
				hallActivity.btnLeave.setVisibility(8);
				hallActivity.etInput.setVisibility(0);
				hallActivity.btnRecord.setVisibility(8);
				hallActivity.btnLeave.setBackgroundResource(0x7f020095);
			}
			if (hallActivity.rlHeader.getVisibility() == 8) {
				hallActivity.rlHeader.setVisibility(0);
				hallActivity.btnEmoji.setVisibility(0);
				hallActivity.btnRecord.setVisibility(8);
			}
			break;

		case 73: // 'I'
			hallActivity.isRecording = true;
			break;

		case 80: // 'P'
			hallActivity.isRecording = false;
			break;

		case 4: // '\004'
			// 私聊 of the code-built member menu (CustomerDialog) posts its PersonBean, as its @Ta
			// does with what 5: the header opens as for @, and the text goes out as private text.
			if (message.obj instanceof PersonBean) {
				handleMessage(obtainMessage(5, message.obj));
				// The nested call sets chatType to 1, so it is overwritten with 2 only after that
				// call returns.
				hallActivity.chatType = 2;
				break;
			}
			// Any obj that is not a PersonBean is cast to MemberBean; a null obj skips the launch.
			MemberBean memberInfo = (MemberBean) message.obj;
			if (memberInfo != null) {
				Intent intent = new Intent(hallActivity, ChatOtherActivity.class);
				// The id goes under "user_id" and the nickname under "userid".
				intent.putExtra("user_id", memberInfo.userId);
				intent.putExtra("userid", memberInfo.nickname);
				hallActivity.startActivity(intent);
			}
			break;
		case 3146001:
			// Dismiss runs only when the dialog is showing.
			if (hallActivity.loadingDialog != null
					&& hallActivity.loadingDialog.isShowing())
				hallActivity.loadingDialog.dismiss();
			break;
		}
	}

}
