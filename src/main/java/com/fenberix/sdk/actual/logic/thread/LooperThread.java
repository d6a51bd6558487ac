package com.fenberix.sdk.actual.logic.thread;

import android.os.Looper;

public class LooperThread implements Runnable {

	private Looper looper ;
	private byte[] lock = new byte[0] ;
	/**
	 * Blocks the caller until run() has prepared a Looper on a thread of its own, so getLooper()
	 * returns it right after construction.
	 */
	public LooperThread () {
		new Thread( this ).start() ;
		synchronized ( lock ) {
			try {
				while ( null == looper ) {
					lock.wait() ;
				}
			} catch ( Exception e ) {
				e.printStackTrace() ;
			}
		}
	}

	/**
	 * 退出
	 */
	public void quit () {
		if ( null != looper ) {
			try {
				looper.quit() ;
			} catch ( Exception e ) {
				e.printStackTrace() ;
			}
		}
		// Afterwards getLooper() returns null.
		looper = null ;
	}

	/**
	 * 获取Looper
	 */
	public Looper getLooper () {
		return looper ;
	}

	@Override
    public void run () {
		synchronized ( lock ) {
			if ( null == looper ) {	// 创建线程的looper
				try {
					Looper.prepare() ;
					looper = Looper.myLooper() ;
					lock.notifyAll() ;
				} catch ( Exception e ) {
					e.printStackTrace() ;
				}
			}
		}
		// Runs outside the lock and blocks this thread until quit() stops the looper.
		Looper.loop() ;
    }

}
