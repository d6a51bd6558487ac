/*
 * Cancel button of ConfirmDialog: it dismisses the dialog first, then reports false to the
 * dialog's callback if one was given.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
    CancelClickListener2(ConfirmDialog s) {
    	dialog = s;
    }

    public void onClick(View e) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onViewStateChanged(e, false);
        }
    }

}
