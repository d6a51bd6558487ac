package com.fenberix.sdk.actual.picture;

/**
 * Called once per second with the remaining count, from 10 down to 0.
 */
public interface CountdownListener{
	
	/**
	 * 报告进度
	 * @param localdNo
	 */
	void onTick(int localdNo);

}
