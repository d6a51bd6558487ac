package com.fenberix.waya.update;

/**
 * 用户确认更新后开始下载
 */
public interface UpdateDownListener {

	void onUpdateDown(UpdateDown info);
}
