/*
 * Back button on the discussion group page: it finishes the activity, and when neither the guild
 * page nor the hall page is alive it first posts message 84 to FenberixActivity's UI handler.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class DiscussGroupClickListener2 implements View.OnClickListener{
	final DiscussGroupActivity activity;
	
	DiscussGroupClickListener2(DiscussGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		SdkLog.verbose("DiscussGroupActivity", "点击了返回");
		
		// 频道页和大厅页都不存在时通知主界面
		if(GuildActivity.instance == null && HallActivity.instance == null){
			if(FenberixActivity.instance != null){
				FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
			}
		}
		
		activity.finish();
	}
}
