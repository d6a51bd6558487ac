/*
 * Fetches hot guild labels off the UI thread. It builds a packet with the command code, group name
 * and member id, posts it, caches the raw tag 2 bytes and returns them parsed into HotGuild
 * records.
 */
package com.fenberix.waya;

import android.os.AsyncTask;

import com.fenberix.sdk.actual.logic.model.HotGuild;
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
 * 加载热门公会标签：请求命令1048906，回应1048907的标签2为标签记录列表（2标签ID、3名称、4图片地址），
 * 原样缓存到DataCache(0,0)。结果为HotGuild列表，失败时为null。
 */
class LoadLabelTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object... params) {
		try {
			byte[] body = PacketBuilder.create().appendInt(200, 1048906)
					.appendString(201, RoomSession.getInstance().getGroupName())
					.appendInt(1, RoomSession.getInstance().getCurrentMemberId()).build();
			TlvReader reader = new TlvReader();
			reader.parse(HttpProtocolManager.getInstance().post(body));
			Map map = reader.getValues();
			// A server error and a missing tag 2 both give null, and so does any exception thrown
			// below.
			if (DataPackageUtils.hasError(map) || map.get(2) == null) {
				return null;
			}
			byte[] labels = (byte[]) map.get(2);
			// The cache is written before parsing, so the raw bytes stay stored even if parsing
			// then throws.
			DataCache.save(0, 0, labels);
			return new ArrayList(HotGuild.parseHotGuilds(TlvReader.parseGroups(labels)));
		} catch (Exception e) {
			SdkLog.error("LoadLabelTask", "加载标签失败 " + e);
			return null;
		}
	}

	/**
	 * Receives the result on the UI thread. Here it only logs, and a subclass can override it.
	 */
	protected void handleResult(ArrayList result) {
		SdkLog.verbose("LoadLabelTask", "加载标签完成");
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ArrayList) result);
	}
}
