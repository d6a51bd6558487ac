/*
 * Creates the single worker thread for a JitterBuffer and gives it a fixed name so it can be found
 * in thread listings.
 */
package com.fenberix.jitter;

import java.util.concurrent.ThreadFactory;

class JitterThreadFactory implements ThreadFactory {


	final JitterBuffer _this;
	
	JitterThreadFactory(JitterBuffer _this) {
		this._this = _this;
	}

	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setName("get-jetter-thread");
		return t;
	}
}
