/*
 * Runnable that deletes the voice_chat_temp folder under RoomHelper.sdkDir with everything inside
 * it.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.logic.RoomHelper;

final class ChatTempCleaner implements Runnable {

	@Override
	public void run() {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/data/voice_chat_temp");
	}
}
