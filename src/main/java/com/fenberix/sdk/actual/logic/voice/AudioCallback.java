package com.fenberix.sdk.actual.logic.voice;

/**
 * Called on the recording thread. Each onData array is a fresh copy.
 */
public interface AudioCallback {
	
	/**
	 * 录音完成
	 */
	void onStop();

	/**
	 * 录音中,未完成
	 * @param data 数据
	 */
	void onData(byte[] data);
}
