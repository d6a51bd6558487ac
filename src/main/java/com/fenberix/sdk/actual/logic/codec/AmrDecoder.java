/*
 * Native AMR-to-PCM entry points, called by CodecService with a null param array.
 */
package com.fenberix.sdk.actual.logic.codec;

public class AmrDecoder {


	public static native void openEncoder(int[] param);

	public static native void closeEncoder(int[] param);

	public static native int amr2pcm(int[] param,byte[] amrdata, int offset,byte[] pcmdata,int psize, int[] len);

}
