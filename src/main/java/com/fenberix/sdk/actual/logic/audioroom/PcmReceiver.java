package com.fenberix.sdk.actual.logic.audioroom;

/**
 * Receives PCM that the codec decoded for the backup voice session (PcmForwarder, time < 0).
 */
public interface PcmReceiver {

    void onPcmData(byte[] pcm);
}
