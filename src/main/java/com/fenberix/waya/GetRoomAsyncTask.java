/*
 * Loads one page of rooms off the UI thread. The constructor fixes the page size from the screen
 * height. doInBackground builds a TLV request packet and sends it through HttpProtocolManager.
 * onPostExecute then hands the list, or null on any failure, to the empty onRoomsLoaded hook for
 * subclasses. The static helpers can be reused without creating the task.
 */
package com.fenberix.waya;

import android.content.Context;
import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.RoomListParser;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分页获取某个标签（频道）下的房间：请求命令1048898（标签2为频道ID，3为页码，4为每页条数），
 * 回应1048899的标签2为房间记录列表（格式同RoomListParser）。结果为RoomRespon列表，失败时为null。
 */
class GetRoomAsyncTask extends AsyncTask {

	protected String tag = "GetRoomAsyncTask";
	protected Context context;
	protected int pageIndex;
	protected int pageSize;
	protected int guildId;

	public GetRoomAsyncTask(Context context, int pageIndex, int screenHeight, int guildId) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.guildId = guildId;
		this.pageSize = pageSizeFor(screenHeight);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadRooms(tag, guildId, pageIndex, pageSize);
	}

	/**
	 * 同步请求一页房间（只在后台线程调用），失败时为null
	 */
	static ArrayList loadRooms(String tag, int guildId, int pageIndex, int pageSize) {
		return loadRooms(tag, 1048898, guildId, pageIndex, pageSize);
	}

	/**
	 * 同上，请求命令为cmd（1048924：频道排行，标签2不用）
	 */
	static ArrayList loadRooms(String tag, int cmd, int guildId, int pageIndex, int pageSize) {
		try {
			// Tag 200 carries the command, 201 the session's group name and 1 the current member
			// id, ahead of the paging tags.
			byte[] body = PacketBuilder.create().appendInt(200, cmd)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
					.appendInt(2, guildId)
					.appendInt(3, pageIndex)
					.appendInt(4, pageSize).build();
			TlvReader reader = HttpProtocolManager.getInstance().request(body);
			Map map = reader.getValues();
			// An error flag or a missing tag 2 yields null, the same as a thrown exception, so
			// callers only ever see a list or null.
			if (DataPackageUtils.hasError(map) || map.get(2) == null) {
				return null;
			}
			return new ArrayList(RoomListParser.parseRoomList(TlvReader.parseGroups((byte[]) map.get(2))));
		} catch (Exception e) {
			SdkLog.error(tag, "获取房间列表失败 " + e);
			return null;
		}
	}

	/**
	 * 每页条数按屏幕高度计算，至少10条
	 */
	static int pageSizeFor(int screenHeight) {
		// For example, a height of 1280 gives 21 rows, and any height below 660 gives the minimum
		// of 10.
		return Math.max(10, screenHeight / 60);
	}

	protected void onRoomsLoaded(ArrayList rooms) {
	}

	@Override
	protected void onPostExecute(Object result) {
		onRoomsLoaded((ArrayList) result);
	}
}
