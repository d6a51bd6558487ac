/*
 * Runs CreateGuildActivity.fetchRandomPics on its own background thread once start is called.
 */
package com.fenberix.waya;

class CreateGuildThread extends Thread {

    final CreateGuildActivity activity;

    CreateGuildThread(CreateGuildActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.fetchRandomPics();
    }
}
