/*
 * Calls refreshKeywords and then reposts itself on hideHandler with a 10000 ms delay, so it
 * repeats every 10 seconds until it is removed from that handler.
 */
package com.fenberix.waya;

class SearchRefreshRunnable implements Runnable {

    final SearchActivity activity;

    SearchRefreshRunnable(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.refreshKeywords();
        activity.hideHandler.postDelayed(this, 10000);
    }
}
