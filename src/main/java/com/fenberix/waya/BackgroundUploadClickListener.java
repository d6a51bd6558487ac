/*
 * Starts the background-picture upload on a tap, ignoring taps that come less than one second
 * after the previous accepted one.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 
 * 上传背景图
 *
 */
class BackgroundUploadClickListener implements OnClickListener {

	private final GuildBackGroundActivity activity;

	BackgroundUploadClickListener(GuildBackGroundActivity activity) {
		this.activity = activity;

	}

	public void onClick(View arg0) {
		// 防止点击过快多次
		long current = System.currentTimeMillis();

		if (current - activity.lastTime > 1000) {
			// Disabled before the bitmap and file checks below; message 6 in BackgroundHandler is
			// where it is enabled again.
			activity.saveButton.setEnabled(false);
			if (activity.bitmap != null) {
				if(activity.photoFile != null){							
					new UploadBackgroundTask(activity).execute("");
				}			
			}
			// Updated only for accepted taps, so the one-second window counts from the last
			// accepted attempt.
			activity.lastTime = System.currentTimeMillis();
		}
		
	}
	
}
