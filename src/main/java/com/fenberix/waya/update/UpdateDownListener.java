/*
 * UpdateManager implements this: onUpdateDown starts the download, and progress is passed on
 * through onDownProgress.
 */
package com.fenberix.waya.update;

/**
 * 用户确认更新后开始下载，下载时报告进度
 */
public interface UpdateDownListener {

	void onUpdateDown(UpdateDown info);

	/** 已下载的百分比（在下载线程里调用） **/
	void onDownProgress(int percent);
}
