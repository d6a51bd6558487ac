package com.fenberix.sdk.actual.logic.voice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the recorder's looper thread. what 1 (obj AudioCallback, sent by AudioManager and
 * AudioExtManager.startRecord) creates the AudioRecord and records until stop or destroy.
 */
public class AudioProcessor extends Handler {

	final AudioRecordService service;

	public AudioProcessor(AudioRecordService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				service.createRecord();
				service.recordLoop((AudioCallback) msg.obj);
				break;
			default:
				break;
		}
	}
}
