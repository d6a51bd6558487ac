/*
 * Copies bytes from index from up to index to into a new array, and positions past the source end
 * stay zero; copyRange on an array of length 4 with 2 and 6 gives a[2], a[3], 0, 0.
 */
package com.fenberix.http;

public class ByteArrays {

	public static byte[] copyRange(byte[] original, int from, int to) {
		  if (from > to) throw new IllegalArgumentException();
		  int originalLength = original.length;
		  if (from < 0 || from > originalLength) throw new ArrayIndexOutOfBoundsException();
		  int newLength = to - from;
		  int copyLength = Math.min(newLength, originalLength - from);
		  byte[] copy = new byte[newLength];
		  System.arraycopy(original, from, copy, 0, copyLength);
		  return copy;
    }
}
