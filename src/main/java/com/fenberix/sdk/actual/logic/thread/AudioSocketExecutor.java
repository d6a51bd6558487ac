/*
 * Hands audio socket tasks to one lazily built, process-wide cached thread pool; release shuts it
 * down and clears the instance so a later getInstance builds a fresh pool.
 */
package com.fenberix.sdk.actual.logic.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioSocketExecutor {

	private ExecutorService executor ;
	/**
	 * Volatile so the unlocked check in getInstance never sees a half-built instance.
	 */
	private static volatile AudioSocketExecutor instance ;
	private static byte[] lock = new byte[0] ;

	private AudioSocketExecutor () {
		executor = Executors.newCachedThreadPool( new AudioSocketThreadFactory( AudioSocketExecutor.this ) ) ;
	}

	/**
	 * 获取
	 */
	public static AudioSocketExecutor getInstance () {
		if ( null == instance ) {
			synchronized ( lock ) {
				if ( null == instance ) {
					instance = new AudioSocketExecutor() ;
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
		synchronized ( lock ) {
			executor.shutdown() ;
			executor = null ;
			instance = null ;
		}
	}

}
