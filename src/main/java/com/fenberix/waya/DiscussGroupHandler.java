/*
 * Applies member events on the voice group screen to the shared HelpDialog.speakerList and to the
 * activity. Kicks and appointments are also sent to the voice room manager, with the session's
 * retry count, current index and current member id. Message objects are Integer member ids, byte[]
 * volume data or a MemberInfoBean. A null object is ignored, except for the leave message, which
 * needs none.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;

/**
 * 语音群界面的成员消息：踢人、任命队长、新队长、录音音量、成员加入与离开
 */
class DiscussGroupHandler extends Handler {

	private final DiscussGroupActivity activity;

	DiscussGroupHandler(DiscussGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 踢人
		case 24:
			if (msg.obj != null) {
				int memberId = (Integer) msg.obj;
				int index = -1;
				// The loop scans the whole list and keeps the last match, so with duplicate ids
				// only the last entry is removed.
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					if (HelpDialog.speakerList.get(i).userId == memberId) {
						index = i;
					}
				}
				if (index != -1) {
					HelpDialog.speakerList.remove(index);
					activity.updateMemberStatus();
				}
				// The request is sent even when the member was not in the local list.
				VoiceRoomManager.currentInstance().kickMember(
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex(),
						RoomSession.getInstance().getCurrentMemberId(), memberId);
			}
			break;
		// 任命队长
		case 25:
			if (msg.obj != null) {
				int memberId = (Integer) msg.obj;
				// The argument order differs from kickMember: the current member id comes first
				// here.
				VoiceRoomManager.currentInstance().appointSubRoomHost(
						RoomSession.getInstance().getCurrentMemberId(),
						RoomSession.getInstance().getRetryCount(),
						RoomSession.getInstance().getCurrentIndex(), memberId);
			}
			break;
		// 新队长
		case 67:
			if (msg.obj != null) {
				int leaderId = (Integer) msg.obj;
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					MemberInfoBean mi = HelpDialog.speakerList.get(i);
					// Only matching entries become admin and every other entry is cleared, so an
					// id that is not in the list leaves no admin at all.
					mi.admin = (mi.userId == leaderId);
				}
				activity.updateMemberStatus();
			}
			break;
		// 录音音量
		case 83:
			if (msg.obj != null) {
				activity.updateVolume((byte[]) msg.obj, msg.arg1);
			}
			break;
		// 成员加入
		case 1048615:
			if (msg.obj != null) {
				activity.addMember((MemberInfoBean) msg.obj);
			}
			break;
		// 成员离开
		case 1048677:
			activity.updateMemberStatus();
			break;
		default:
			break;
		}
	}
}
