/*
 * Requests one page of music on a background thread, reading pageIndex and pageSize from the
 * activity when the task runs. It hands the response, or any exception, to ResponseDispatcher
 * under command 1114112 and returns nothing for onPostExecute.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;
import com.fenberix.sdk.actual.util.communication.http.ResponseDispatcher;

/**
 * 请求一页音乐列表：命令1114112（标签2页序号，3每页条数），回应1114113交给ResponseDispatcher，由它通知音乐列表界面
 */
class MusicListLoadTask extends AsyncTask {

	final MusicListActivity activity;

	MusicListLoadTask(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		byte[] body = PacketBuilder.create().appendInt(200, 1114112)
				.appendString(201, RoomSession.getInstance().getGroupName())
				.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
				.appendInt(2, activity.pageIndex)
				.appendInt(3, activity.pageSize).build();
		try {
			ResponseDispatcher.getInstance().onResult(1114112, HttpProtocolManager.getInstance().request(body));
		} catch (Exception e) {
			// A failure is reported with code -1 and the exception's message, which may be null.
			ResponseDispatcher.getInstance().onError(1114112, -1, e.getMessage());
		}
		return null;
	}
}
