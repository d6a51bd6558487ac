/*
 * Runs recorder commands on the VoiceRecorder's looper thread in the order they are sent. Its code
 * values are separate from PlayHandler's because each handler has its own queue.
 */
package com.fenberix.sdk.actual.logic.voice2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecordHandler extends Handler {
	public static final int READY_RECORD = 1;
	public static final int STOP_RECORD = 2;
	public static final int START_PLAY = 3;
	public static final int STOP_PLAY = 4;
	final VoiceRecorder recorder;
	public RecordHandler(VoiceRecorder recorder, Looper looper) {
		super(looper);
		this.recorder = recorder;
	}

	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        switch (what) {
			case READY_RECORD:
				// The callback is stored before initRecorder and startRecord run, so onInfo can
				// report reaching the length limit to it. arg1 is the recording type passed on to
				// initRecorder.
				recorder.callback = (VoiceRecordCallback) msg.obj;
				recorder.initRecorder(msg.arg1);
				recorder.startRecord();
				break;
			case STOP_RECORD:
				recorder.stopRecord((VoiceRecordCallback) msg.obj);
				break;
			case START_PLAY:
				recorder.startPlay();
				break;
			case STOP_PLAY:
				recorder.stopPlay();
				break;
		}
	}
}
