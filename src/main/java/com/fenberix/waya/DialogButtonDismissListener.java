/*
 * Click handler for the full-screen dialog's close button; any click dismisses the dialog.
 */
package com.fenberix.waya;

import android.view.View;

class DialogButtonDismissListener implements View.OnClickListener {
    final FullScreenDialog dialog;

    DialogButtonDismissListener(FullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
