/*
 * Deletes the album upload and download folders under sdkDir when run. ProfileAlbumCallback
 * creates the upload folder again with mkdirs when it is needed.
 */
package com.fenberix.waya;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.FileUtils;

/**
 * 暂时每次启动先删除
 */
class ProfileCreateDirsRunnable implements Runnable {
	final ProfileActivity activity;
	ProfileCreateDirsRunnable(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/album/update/");
		FileUtils.deleteRecursive(RoomHelper.sdkDir + "/album/down/");
	}

}
