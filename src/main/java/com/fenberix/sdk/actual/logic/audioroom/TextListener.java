package com.fenberix.sdk.actual.logic.audioroom;

/**
 * 文字信息回调接口
 * 
 */
public interface TextListener {
    /**
     * 当有文字信息时回调
     * 
     * @param info
     *        消息内容
     */
    void onText(String info);
}
