/*
 * Native PCM-to-AMR entry points, called by CodecService with a null param array.
 */
package com.fenberix.sdk.actual.logic.codec;

public class AmrEncoder {

	public static native int[] openEncoder(int[] param);

	public static native void closeEncoder(int[] param);

	public static native int pcm2amr(int[] param, byte[] pcm, int pcmlen, byte[] amr, int amrsize);

}
