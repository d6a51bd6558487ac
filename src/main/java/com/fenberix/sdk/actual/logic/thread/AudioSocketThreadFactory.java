/*
 * Wraps each Runnable handed to newThread in a new Thread named "audioSocketThread" and returns it
 * unstarted, for the caller to start.
 */
package com.fenberix.sdk.actual.logic.thread;

import java.util.concurrent.ThreadFactory;

class AudioSocketThreadFactory implements ThreadFactory {

	final AudioSocketExecutor audioSocketExecutor ;

	AudioSocketThreadFactory ( final AudioSocketExecutor audioSocketExecutor ) {
		this.audioSocketExecutor = audioSocketExecutor ;
	}

	@Override
    public Thread newThread( Runnable r ) {
		Thread thread = new Thread( r ) ;
		thread.setName( "audioSocketThread" ) ;
		return thread ;
    }
}
