/*
 * Click listener that closes the TransparentDialog given at construction, whatever view was
 * clicked.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final TransparentDialog dialog;

    DismissClickListener2(TransparentDialog transparentdialog) {
        dialog = transparentdialog;
    }

public void onClick(View v)
    {
        dialog.dismiss();
    }
}
