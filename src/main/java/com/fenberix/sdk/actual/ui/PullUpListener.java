/*
 * Callback for a pull-up gesture, passed the PullToRefreshView involved.
 */
package com.fenberix.sdk.actual.ui;

public interface PullUpListener {

   public void onPullUp(PullToRefreshView view);

}
