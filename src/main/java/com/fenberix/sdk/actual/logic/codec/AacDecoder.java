package com.fenberix.sdk.actual.logic.codec;

/**
 * ADTS AAC decoder. The natives bind to the libraries CodecService loads, like AmrEncoder and
 * AmrDecoder; the decoder state is global.
 */
public class AacDecoder {

	public static native void openDecoder();

	/**
	 * Initializes the decoder from the start of an AAC stream. Returns {isInit (0 = not yet,
	 * try the next chunk), sampleRate, channels}.
	 */
	public static native int[] initDecoder(byte[] aac, int len);

	/**
	 * Decodes one frame from the start of aac. Returns {bytes consumed, PCM bytes written into
	 * pcm} (16-bit PCM, channels interleaved).
	 */
	public static native int[] decoderAacToPcm(byte[] aac, int len, byte[] pcm);

	public static native void closeDecoder();

}
