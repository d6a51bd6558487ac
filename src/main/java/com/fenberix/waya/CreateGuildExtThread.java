/*
 * Background thread whose run only calls the activity's requestRandomPic, so the call runs off the
 * UI thread.
 */
package com.fenberix.waya;

class CreateGuildExtThread extends Thread{
	final CreateGuildExtActivity activity;
	
	CreateGuildExtThread(CreateGuildExtActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.requestRandomPic();//开始获取频道图片
	}
}
