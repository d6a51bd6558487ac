/*
 * Routes each recorded PCM chunk to an encoder chosen by mode: 0 sends it to AudioManager with a
 * VoiceUploadListener, 1 sends it to AudioExtManager with a ProgressListenerImpl, and any other
 * mode drops it. Only the listener for the chosen mode is created.
 */
package com.fenberix.sdk.actual.logic.voice;

public class AudioRouter implements AudioCallback {

	private int mode;
	
	private VoiceUploadListener aacListener;
	
	private ProgressListenerImpl voiceListener;
	
	// mode 0: 交给AudioManager编码，mode 1: 交给AudioExtManager编码
	public AudioRouter(int mode) {
		if (mode == 0) {
			this.aacListener = new VoiceUploadListener(this);
		} else if (mode == 1) {
			this.voiceListener = new ProgressListenerImpl(this);
		}
		this.mode = mode;
	}
	
	@Override
	public void onStop() {

	}

	@Override
	public void onData(byte[] data) {
		if (mode == 0) {
			AudioManager.getInstance().encodeAudio(data, aacListener);
		} else if (mode == 1) {
			AudioExtManager.getInstance().encodeAudio(data, voiceListener);
		}
	}

}
