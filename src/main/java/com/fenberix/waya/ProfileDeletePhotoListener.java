/*
 * Deletes the album picture at index pendingCount, which ProfileAlbumCallback set when the picture
 * was opened.
 */
package com.fenberix.waya;

import android.view.View;

/**
 * 删除照片服务器数据处理
 */
class ProfileDeletePhotoListener implements View.OnClickListener {
	final ProfileActivity activity;
	ProfileDeletePhotoListener(ProfileActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		
		if (activity.albumList != null
				&& activity.albumList.size() > activity.pendingCount) {
			final int pos = activity.albumList.get(activity.pendingCount).id;
			// Only positive ids are sent; an id of 0 or below is ignored.
			if(pos>0){
				activity.deleteAlbumPic(pos);
			}
		}

		
	}

}
