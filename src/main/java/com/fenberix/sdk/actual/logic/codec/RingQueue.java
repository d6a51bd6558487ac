/*
 * A FIFO byte queue held as a list of chunks. push appends, pushFront puts bytes back at the head,
 * and read fills a caller's buffer from the head, splitting a chunk when only part of it fits. In
 * CodecService, pushes come from the handler thread while reads and pushFront come from the decode
 * thread, over a CopyOnWriteArrayList.
 */
package com.fenberix.sdk.actual.logic.codec;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.concurrent.CopyOnWriteArrayList;

public class RingQueue {
    private final String tag = "RingQueue";
    private CopyOnWriteArrayList<byte[]> items;

    public RingQueue() {
        items = new CopyOnWriteArrayList<byte[]>();
    }

    public void clear(){   	
    	items.clear();
    }
    
    /**
     * Null and empty chunks are ignored. The array itself is stored, not copied.
     */
    public void push(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            items.add(bytes);
            SdkLog.verbose(tag, "push_back size : " + items.size());
        }
    }

    /**
     * Puts returned bytes ahead of older chunks, so unconsumed data is read before anything pushed
     * later.
     */
    public void pushFront(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            items.add(0, bytes);
        }
    }
    
    /**
     * Returns the number of bytes copied, which is 0 for an empty queue or an empty buffer.
     * Example: chunks of 600 and 600 with a 1024 buffer. The first chunk is removed, 424 bytes are
     * copied from the second, and its last 176 bytes go back to the head.
     */
    public int read(byte[] buffer) {
        int sys = 0;
        int expect = buffer.length;

        try {           
            while (items.size() > 0 && sys < expect && expect > 0) {
                int sub = Math.min(items.get(0).length, expect - sys);

                System.arraycopy(items.get(0), 0,buffer, sys, sub);
                sys += sub;

                if (items.get(0).length == sub) {
                    items.remove(0);
                } else if (items.get(0).length > sub) {
                    byte[] leftBytes = new byte[items.get(0).length - sub];

                    System.arraycopy(items.get(0), sub, leftBytes, 0,  leftBytes.length);
                    items.remove(0);

                    if (leftBytes != null && leftBytes.length > 0) {
                        items.add(0, leftBytes);
                    }
                }           
            }

        } catch (Exception e) {
        }

        // Any exception ends the read early, and the count of bytes copied so far is still
        // returned.
        return sys;
    }
}
