package com.fenberix.waya;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the main thread, 300 ms after the search field lost focus.
 * It then asks the input method to show the keyboard.
 */
class FocusRequestTask extends TimerTask {
    
    final SearchExtFocusListener listener;

    FocusRequestTask(SearchExtFocusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.inputMethodManager.showSoftInput(
                listener.activity.searchEdit,
                InputMethodManager.SHOW_FORCED);
        listener.activity.inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
