/*
 * Runnable that deletes the picture_message folder under RoomHelper.sdkDir and all its contents.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;

final class PictureCleaner implements Runnable {

	@Override
	public void run() {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/data/picture_message");
	}
}
