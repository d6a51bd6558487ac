/*
 * Runs the GetRoomAsyncTask query for page 1 of tag 0, sized by the activity's screen height, and
 * in onRoomsLoaded updates FenberixActivity's galleryItems before signalling its uiHandler.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

/**
 * 登录后载入主界面顶部图片栏的房间（标签0的第1页），放入galleryItems，再让主界面从第1页载入房间列表
 */
class RoomListTask extends GetRoomAsyncTask {

	final FenberixActivity activity;

	public RoomListTask(FenberixActivity activity) {
		super(activity, 1, activity.screenHeight, 0);
		this.activity = activity;
	}

	@Override
	protected void onRoomsLoaded(ArrayList rooms) {
		super.onRoomsLoaded(rooms);
		// A null or empty result keeps the previous galleryItems and skips 102, but 1048584 is
		// sent in both cases, so the room list load starts even when the gallery load returns
		// nothing.
		if (rooms != null && rooms.size() > 0) {
			SdkLog.verbose(tag, "result  =====" + rooms.size());
			activity.galleryItems.clear();
			activity.galleryItems.addAll(rooms);
			activity.uiHandler.sendEmptyMessage(102);
		} else {
			SdkLog.verbose(tag, "result  ===== null");
		}
		// 房间列表从第1页载入
		activity.uiHandler.sendEmptyMessage(1048584);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRoomsLoaded((ArrayList) result);
	}
}
