/*
 * Runnable that deletes the Push_Pic folder under RoomHelper.sdkDir and all its contents.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;

final class PushPicCleaner implements Runnable {

	@Override
	public void run() {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/Push_Pic");
	}
}
