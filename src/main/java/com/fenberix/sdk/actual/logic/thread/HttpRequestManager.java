/*
 * Lazily creates one shared single-thread executor, so posted RequestTasks run one at a time in
 * the order they were posted. shutdown stops that executor and clears the singleton, so the next
 * getInstance builds a fresh pool.
 */
package com.fenberix.sdk.actual.logic.thread;

import com.fenberix.sdk.actual.util.communication.http.RequestTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP请求线程池，依次执行RequestTask
 */
public class HttpRequestManager {

	private ExecutorService executor;
	private static HttpRequestManager instance;
	private static byte[] lock = new byte[0];

	private HttpRequestManager() {
		executor = Executors.newSingleThreadExecutor(new HttpThreadFactory(this));
	}

	public static HttpRequestManager getInstance() {
		synchronized (lock) {
			if (null == instance) {
				instance = new HttpRequestManager();
			}
		}
		return instance;
	}

	public void post(RequestTask task) {
		executor.execute(task);
	}

	public void shutdown() {
		synchronized (lock) {
			// Tasks already queued still run. A later post to this same instance is rejected by
			// the executor.
			executor.shutdown();
			instance = null;
		}
	}
}
