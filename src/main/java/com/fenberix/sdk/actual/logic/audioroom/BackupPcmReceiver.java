/*
 * Hands each decoded PCM chunk to the backup voice session's queue, and drops the chunk when no
 * backup session exists.
 */
package com.fenberix.sdk.actual.logic.audioroom;

class BackupPcmReceiver implements PcmReceiver {

	@Override
	public void onPcmData(byte[] pcm) {
		if (AudioRoomListener.backupVoiceSession != null) {
			AudioRoomListener.backupVoiceSession.enqueue(pcm);
		}
	}
}
