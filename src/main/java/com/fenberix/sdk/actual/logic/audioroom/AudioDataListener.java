package com.fenberix.sdk.actual.logic.audioroom;

/**
 * 语音数据的监听
 * 
 */
public interface AudioDataListener {
    /**
     * 接收到AMR数据
     */
    void onAudioData(int audioType, int time, int roomId, byte[] data);

    /**
     * 接收到AAC数据
     * 
     */
    void onAacData(int time, int roomId, byte[] data);
}
