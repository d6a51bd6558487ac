package com.fenberix.waya;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to the search field, so it runs on the main thread 300 ms after the field lost focus.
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
