/*
 * Downloads a background image on a worker thread and saves it in the SDK directory under the room
 * session's temp id, named by the item's code plus ".jpg" and fetched from the URL in its label.
 * After a full copy the local path goes into the item's note and the item is stored through
 * BackPicDao. A non-200 response, any exception, or a failed insert calls
 * HallActivity.onBackgroundDownloadDone with the item, while a stored row only sets checked.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.model.KeyedItem;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.dao.BackPicDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BackgroundDownloadThread extends Thread {

	final HallActivity hallActivity;
	final KeyedItem backgroundInfo;

	BackgroundDownloadThread(HallActivity hallActivity1,
			KeyedItem keyedItem) {
		super();
		hallActivity = hallActivity1;
		backgroundInfo = keyedItem;
	}

	public void run() {
		try {
			String name = backgroundInfo.code + ".jpg";
			File file = new File(String.valueOf(RoomHelper.sdkDir)
					+ "/background/" + RoomSession.getInstance().getTempId()
					+ "/");
			// mkdirs also creates any missing parent folders, so the file below can be created
			// inside the directory.
			if (!file.exists())
				file.mkdirs();
			File file1 = new File(RoomHelper.sdkDir + "/background/"
					+ RoomSession.getInstance().getTempId() + "/" + name);
			if (!file1.exists()) {
				file1.createNewFile();
			}
			URL url = new URL(backgroundInfo.label);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			// Only connecting is limited, to 5000 ms; a failure to connect ends up in the catch
			// below.
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setDoInput(true);
			if (httpURLConnection.getResponseCode() == 200) {
				InputStream inputStream = httpURLConnection.getInputStream();
				try {
					FileOutputStream fileOutputStream = new FileOutputStream(file1);
					try {
						byte abyte0[] = new byte[1024];
						int i = 0;
						// Copies in 1024-byte chunks until read returns -1; the nested finally
						// blocks close the file before the network stream, even when a write
						// fails.
						do {
							int j = inputStream.read(abyte0);
							i = j;
							if (i == -1)
								break;
							fileOutputStream.write(abyte0, 0, i);
						} while (true);
					} finally {
						fileOutputStream.close();
					}
				} finally {
					inputStream.close();
				}
				// The path is built from the same pieces as the file, so note points at the file
				// just written.
				backgroundInfo.note = RoomHelper.sdkDir + "/background/"
						+ RoomSession.getInstance().getTempId() + "/" + name;
				long result = BackPicDao.insert(backgroundInfo);
				// An insert result of -1 means the row was not stored, so checked stays unset.
				if (result != -1)
					backgroundInfo.checked = true;
				else
					HallActivity.onBackgroundDownloadDone(hallActivity,
							backgroundInfo);
			} else {
				HallActivity.onBackgroundDownloadDone(hallActivity,
						backgroundInfo);
			}
		} catch (Exception exception) {
			HallActivity.onBackgroundDownloadDone(hallActivity, backgroundInfo);
		}
	}

}
