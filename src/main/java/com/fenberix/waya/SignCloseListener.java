/*
 * Close button on the signature screen; a click finishes the activity without saving anything.
 */
package com.fenberix.waya;

import android.view.View;

class SignCloseListener implements View.OnClickListener {
    
    final SignActivity activity;

    SignCloseListener(SignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
