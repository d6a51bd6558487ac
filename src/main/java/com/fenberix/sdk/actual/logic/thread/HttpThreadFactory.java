/*
 * Creates one new, unstarted Thread per Runnable, each named "httpRequestThread"; the
 * HttpRequestManager passed to the constructor is held in a field.
 */
package com.fenberix.sdk.actual.logic.thread;

import java.util.concurrent.ThreadFactory;

class HttpThreadFactory implements ThreadFactory {

	final HttpRequestManager httpRequestManager ;

	HttpThreadFactory ( final HttpRequestManager httpRequestManager ) {
		this.httpRequestManager = httpRequestManager ;
	}

	@Override
    public Thread newThread( Runnable r ) {
		Thread thread = new Thread( r ) ;
		thread.setName( "httpRequestThread" ) ;
		return thread ;
    }
}
