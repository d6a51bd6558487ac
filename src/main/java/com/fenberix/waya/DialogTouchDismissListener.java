/*
 * Dismisses the full-screen dialog on the first finger-down anywhere on its content. Returning
 * false leaves the touch unconsumed, so the view's other handling still receives it.
 */
package com.fenberix.waya;

import android.view.MotionEvent;
import android.view.View;

class DialogTouchDismissListener implements View.OnTouchListener {
    final FullScreenDialog dialog;

    DialogTouchDismissListener(FullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.dismiss();
        }
        return false;
    }
}
