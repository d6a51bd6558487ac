/*
 * Runs a channel search off the main thread. onPreExecute shows a progress dialog, doInBackground
 * posts one TLV request over HTTP and parses tag 2 of the reply into room records, and
 * onPostExecute hands the list to onSearchResult. The base onSearchResult only dismisses the
 * dialog, so an override that skips super leaves the dialog showing.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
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
 * 按关键字搜索频道：请求命令1048896（标签2为关键字），回应1048897的标签2为房间记录列表
 * （格式同RoomListParser）。结果为RoomRespon列表，失败时为null。
 */
class SearchRoomTask extends AsyncTask {

	protected String tag = "SearchRoomTask";
	private Context context;
	private String keyword;
	private ProgressDialog progressDialog;

	public SearchRoomTask(Context context, String keyword) {
		this.context = context;
		this.keyword = keyword;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在搜索...");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Tag 200 holds the command, 201 the group name and 1 the current member id, the same
			// header that UpdateManager sends; the keyword goes in tag 2.
			byte[] body = PacketBuilder.create().appendInt(200, 1048896)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId())
					.appendString(2, keyword).build();
			TlvReader reader = new TlvReader();
			reader.parse(HttpProtocolManager.getInstance().post(body));
			Map map = reader.getValues();
			// An error reply, a reply without tag 2 and an exception all yield null, so
			// onSearchResult cannot tell these cases apart.
			if (DataPackageUtils.hasError(map) || map.get(2) == null) {
				return null;
			}
			// Tag 2 holds consecutive records that parseGroups splits where a tag repeats;
			// wrapping the result in a new ArrayList gives onSearchResult the type it is declared
			// with.
			return new ArrayList(RoomListParser.parseRoomList(TlvReader.parseGroups((byte[]) map.get(2))));
		} catch (Exception e) {
			SdkLog.error(tag, "搜索失败 " + e);
			return null;
		}
	}

	protected void onSearchResult(ArrayList result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// Null from any failure path reaches onSearchResult unchanged.
		onSearchResult((ArrayList) result);
	}
}
