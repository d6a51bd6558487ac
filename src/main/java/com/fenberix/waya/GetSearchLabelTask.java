/*
 * Fetches search labels in the background. onPreExecute may open a progress dialog. doInBackground
 * posts a TLV request and caches the raw tag-2 bytes before parsing them. onPostExecute passes the
 * list, or null, to onResultLoaded, which closes the dialog.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PacketBuilder;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.cache.DataCache;
import com.fenberix.sdk.actual.util.communication.http.HttpProtocolManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 获取搜索标签：请求命令1048904，回应1048905的标签2为标签记录列表（2关键字、3级别、4类型），
 * 原样缓存到DataCache(6,0)。结果为SearchLabel列表，失败时为null。
 * isRefresh为true（还没有缓存的标签）时显示等待框。
 */
class GetSearchLabelTask extends AsyncTask {

	private Context context;
	private boolean isRefresh;
	private ProgressDialog progressDialog;

	public GetSearchLabelTask(Context context, boolean isRefresh) {
		this.context = context;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isRefresh) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048904)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId()).build();
			TlvReader reader = new TlvReader();
			// Unlike GetRoomAsyncTask, this uses post() and parses the reply with a fresh
			// TlvReader.
			reader.parse(HttpProtocolManager.getInstance().post(body));
			Map map = reader.getValues();
			if (DataPackageUtils.hasError(map) || map.get(2) == null) {
				return null;
			}
			byte[] labels = (byte[]) map.get(2);
			// The raw bytes are cached before parsing, so if parsing throws, the bytes stay cached
			// while the task returns null.
			DataCache.save(6, 0, labels);
			return SearchLabel.parseList(TlvReader.parseGroups(labels));
		} catch (Exception e) {
			SdkLog.error("GetSearchLabelTask", "获取标签失败 " + e);
			return null;
		}
	}

	/**
	 * A subclass that overrides this must call super, or the dialog stays open; the dialog is null
	 * when isRefresh was false.
	 */
	protected void onResultLoaded(ArrayList result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		onResultLoaded((ArrayList) result);
	}
}
