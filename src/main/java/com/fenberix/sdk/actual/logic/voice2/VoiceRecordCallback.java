package com.fenberix.sdk.actual.logic.voice2;

/**
 * 录音结果回调接口
 */
public interface VoiceRecordCallback {
	/**
	 * 录音到达最大时间后回调
	 */
	void onRecordComplete();
	/**
	 * 返回录音的数据
	 * @param audio 录音的数据（录音过短时为null）
	 * @param duration 录音时长
	 * @param filename 录音的文件名
	 */
	void onRecordData(byte[] audio, long duration, String filename);
}
