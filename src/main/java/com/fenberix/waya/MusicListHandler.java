/*
 * Applies music list responses on the UI thread. A failure shows an error that is marked as a
 * first-page failure when pageIndex is 0. A successful page is appended to musicList, and only
 * that new page is passed to updateList.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

/**
 * 音乐列表回应：1114113（arg1 -1 失败，1 没有列表，0 obj为音乐列表），4369 网络错误
 */
class MusicListHandler extends Handler {

	final MusicListActivity activity;

	MusicListHandler(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1114113:
			if (msg.arg1 == -1) {
				activity.showError("获取音乐列表失败", activity.pageIndex == 0);
			} else if (msg.arg1 == 1) {
				activity.updateList(null);
			} else {
				// Copies the delivered list into a new LinkedList before it is appended and shown.
				LinkedList list = new LinkedList((List) msg.obj);
				activity.musicList.addAll(list);
				activity.updateList(list);
			}
			break;
		case 4369:
			activity.showError("网络连接失败", activity.pageIndex == 0);
			break;
		default:
			break;
		}
	}
}
