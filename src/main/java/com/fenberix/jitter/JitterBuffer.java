/*
 * Buffers audio chunks in a bounded queue that a background JitterPlayLoop drains into the sink;
 * callers and the loop share the running, buffering and queue fields. Construct it, enqueue chunks
 * from producers, and call release to stop the worker and drop the queue.
 */
package com.fenberix.jitter;

import com.fenberix.sdk.actual.util.SdkLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JitterBuffer {
	private final String tag = "PCMQueue";

	ArrayBlockingQueue queue;
	AudioSink sink;
	int bufferThreshold;
	volatile boolean running = true;
	volatile boolean buffering = true;
	int mode = 0x00000002;
	
	public JitterBuffer(int bufferSize, int buffTimes, AudioSink sink, int musicType) {
		this.sink = sink;
		this.bufferThreshold = bufferSize;
		this.mode = musicType;
		queue = new ArrayBlockingQueue<byte[]>(buffTimes);
		// The worker field initializer has already run before this constructor body, so worker is
		// set here and the loop starts at once.
		worker.execute(new JitterPlayLoop(this));
	}

	private ExecutorService worker = Executors.newSingleThreadExecutor(new JitterThreadFactory(this));

	public void clear() {
		if(queue != null)
		queue.clear();
		buffering = true;
	}

	public void play(byte[] data) {
		sink.feed(data);
	}
	public void release() {
		running = false;
		buffering = true;
		if (worker != null) {
			worker.shutdownNow();
		}
		if(queue != null)
		queue.clear();
		queue = null;
		worker = null;
	}

	/**
	 * Blocks while the queue already holds buffTimes chunks; after release the queue is null, so
	 * the data is dropped.
	 */
	public void enqueue(byte[] data) {
		try {
			ArrayBlockingQueue q = queue;
			if(q != null) {
				q.put(data);
				SdkLog.info(tag, "put dataSize:" + data.length+" jitterSize:"+q.size());
			}
		} catch (InterruptedException e) {
			SdkLog.debug(tag, "InterruptedException e");
			e.printStackTrace();
		}
	}
}
