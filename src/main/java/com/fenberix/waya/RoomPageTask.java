/*
 * Fetches one page of rooms for FenberixActivity and adds them to its shared roomList, advancing
 * the activity's pageIndex so the next task asks for the following page.
 */
package com.fenberix.waya;

import android.content.Context;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

/**
 * 主界面房间列表翻页：载入queryType标签下第pageIndex页的房间，放入roomList（第1页时先清空）
 */
class RoomPageTask extends GetRoomAsyncTask {

	final FenberixActivity activity;

	public RoomPageTask(FenberixActivity activity, Context context, int pageIndex, int screenHeight, int queryType) {
		super(context, pageIndex, screenHeight, queryType);
		this.activity = activity;
	}

	@Override
	protected void onRoomsLoaded(ArrayList rooms) {
		super.onRoomsLoaded(rooms);
		// Only a non-empty page advances pageIndex. With pageIndex 1 and 20 rooms, roomList is
		// cleared, refilled with 20 rooms and pageIndex becomes 2. An empty page keeps pageIndex
		// and roomList as they were and sends no 1048585.
		if (rooms != null && rooms.size() > 0) {
			// 第1页是重新载入
			if (activity.pageIndex == 1) {
				activity.roomList.clear();
			}
			activity.pageIndex++;
			SdkLog.verbose(tag, "result  =====" + rooms.size());
			activity.roomList.addAll(rooms);
			activity.uiHandler.sendEmptyMessage(1048585);
		} else {
			SdkLog.verbose(tag, "result  ===== null");
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		onRoomsLoaded((ArrayList) result);
	}
}
