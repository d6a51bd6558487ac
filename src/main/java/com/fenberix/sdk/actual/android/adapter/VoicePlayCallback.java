/*
 * Returns a voice message to idle when a freshly downloaded file finishes playing, and posts
 * message 0 for a redraw.
 */
package com.fenberix.sdk.actual.android.adapter;

import com.fenberix.sdk.actual.logic.audioroom.VoidCallback;

class VoicePlayCallback implements VoidCallback {
	final VoiceDownloadCallback parent;

	VoicePlayCallback(VoiceDownloadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onDone() {
		parent.message.setMark(0);
		parent.adapter.handler.sendEmptyMessage(0);
	}
}
