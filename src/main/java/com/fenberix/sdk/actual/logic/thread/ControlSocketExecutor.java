/*
 * Hands control socket tasks to one lazily built, process-wide fixed pool; getInstance creates it
 * with double-checked locking, and release clears the instance so a later call builds a new pool.
 */
package com.fenberix.sdk.actual.logic.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ControlSocketExecutor {

	private ExecutorService executor ;
	private static volatile ControlSocketExecutor instance ;
	private static byte[] lock = new byte[0] ;

	private ControlSocketExecutor () {
		// At most 10 control tasks run at once. Further tasks wait in the pool's unbounded queue.
		executor = Executors.newFixedThreadPool( 10 , new ControlSocketThreadFactory( ControlSocketExecutor.this ) ) ;
	}

	/**
	 * 获取
	 */
	public static ControlSocketExecutor getInstance () {
		if ( null == instance ) {
			synchronized ( lock ) {
				if ( null == instance ) {
					instance = new ControlSocketExecutor() ;
				}
			}
		}
		return instance ;
	}

	/**
	 * 执行
	 */
	public void execute( Runnable command ) {
		executor.execute( command ) ;
	}

	/**
	 * 释放所有
	 */
	public void release () {
		// Queued and running tasks still finish, while new tasks are rejected.
		executor.shutdown() ;
		executor = null ;
		instance = null ;
	}

}
