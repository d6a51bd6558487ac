package com.fenberix.sdk.actual.logic.audioroom;

/**
 * 公共的返回刷新界面UI的回调接口
 * 
 */
public interface VoidCallback {
    /**
     * 请求完成
     */
    public void onDone();
}
