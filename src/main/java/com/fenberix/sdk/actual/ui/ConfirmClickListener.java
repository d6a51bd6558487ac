/*
 * Confirm button of ConfirmDialog: it dismisses the dialog, then passes true and the clicked view
 * to the callback when one is set.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final ConfirmDialog dialog;
	
    ConfirmClickListener(ConfirmDialog s) {
    	dialog = s;
    }

    public void onClick(View e) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onViewStateChanged(e, true);
        }
    }

}
