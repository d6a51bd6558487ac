/*
 * Receives codec output for a channel; CodecService passes sequence 0.
 */
package com.fenberix.sdk.actual.logic.codec;

public interface DataCallback {

	public void onData(int channel, byte[] data, int sequence);
}
