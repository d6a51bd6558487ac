/*
 * Builds and executes a new RankingLoadTask on every run, because an AsyncTask instance can
 * execute only once.
 */
package com.fenberix.waya;

class RankingLoadRunnable implements Runnable {

    final RankingActivity activity;

    RankingLoadRunnable(RankingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        RankingLoadTask task;
        task = new RankingLoadTask(activity);
        task.execute();
    }
}
