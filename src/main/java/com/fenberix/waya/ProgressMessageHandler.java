/*
 * Handles a room-switch request. Message 1 carries a room type: it sets RoomHelper.switchingRoom,
 * shows the loading dialog, queues 64 to hide the voice status and asks VoiceRoomManager to set
 * that sub-room type.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.room.RoomSession;

class ProgressMessageHandler extends Handler
{
	final HallActivity hallActivity;

	ProgressMessageHandler(HallActivity activity)
	{
		hallActivity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			if (msg.obj == null)
				break;

			int roomType = (Integer) msg.obj;

			// switchingRoom keeps HallMessageHandler2's case 23 from resetting the current index
			// to -1.
			RoomHelper.switchingRoom = true;

			if (null != hallActivity.loadingDialog && !hallActivity.loadingDialog.isShowing())
			{
				hallActivity.loadingDialog.show();
			}

            RoomHelper.switchingRoom = true;
            hallActivity.msgHandler.sendEmptyMessage(64);

			VoiceRoomManager.currentInstance().setVoiceSubRoom(
					RoomSession.getInstance().getRetryCount(),
					RoomSession.getInstance().getCurrentMemberId(),
					roomType);
			break;
		}
	}
}
