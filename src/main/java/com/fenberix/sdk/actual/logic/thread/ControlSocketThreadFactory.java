/*
 * Turns each Runnable into a new, unstarted Thread; every thread gets the same name,
 * "controlSocketThread", so names alone cannot tell two threads from this factory apart.
 */
package com.fenberix.sdk.actual.logic.thread;

import java.util.concurrent.ThreadFactory;

class ControlSocketThreadFactory implements ThreadFactory {

	final ControlSocketExecutor controlSocketExecutor ;

	ControlSocketThreadFactory ( final ControlSocketExecutor controlSocketExecutor ) {
		this.controlSocketExecutor = controlSocketExecutor ;
	}

	@Override
    public Thread newThread( Runnable r ) {
		Thread thread = new Thread( r ) ;
		thread.setName( "controlSocketThread" ) ;
		return thread ;
    }
}
