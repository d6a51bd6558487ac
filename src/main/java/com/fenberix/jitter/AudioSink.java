/*
 * Target for audio chunks: JitterPlayLoop calls play, and JitterBuffer.play calls feed.
 */
package com.fenberix.jitter;

public interface AudioSink {
 void play(byte[] data);
 void feed(byte[] data);
}
