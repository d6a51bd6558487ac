package com.fenberix.waya;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Forces the soft keyboard open for searchInput. It is posted to searchInput, so it runs on the
 * main thread.
 */
class SearchKeyboardTask extends TimerTask {

    final SearchFocusListener outer;

    SearchKeyboardTask(SearchFocusListener outer) {
        this.outer = outer;
    }


    @Override
    public void run() {
        outer.activity.inputManager.showSoftInput(outer.activity.searchInput, InputMethodManager.SHOW_FORCED);
        outer.activity.inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
