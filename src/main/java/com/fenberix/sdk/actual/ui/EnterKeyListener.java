/*
 * Hides HelpDialog's soft keyboard when Enter is pressed down in its input box, returning true
 * only then so other editor actions and key-up events fall through.
 */
package com.fenberix.sdk.actual.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {

	final HelpDialog dialog;

	EnterKeyListener(HelpDialog owner) {
		dialog = owner;
	}

	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent e) {

		boolean handled= false;
		if( (e != null) &&
				(e.getAction() == KeyEvent.ACTION_DOWN) &&
				(e.getKeyCode() == KeyEvent.KEYCODE_ENTER) ){
			dialog.imm.hideSoftInputFromWindow(dialog.inputBox.getWindowToken(), 0);
			handled= true;
		}
		return handled;
	}


}
