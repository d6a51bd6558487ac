/*
 * Callback for a pull-down gesture, passed the PullToRefreshView involved.
 */
package com.fenberix.sdk.actual.ui;

public interface PullDownListener {
	
   public void onPullDown(PullToRefreshView view);

}
