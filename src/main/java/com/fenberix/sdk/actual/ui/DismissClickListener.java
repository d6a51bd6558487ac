package com.fenberix.sdk.actual.ui;

import android.content.DialogInterface;

/**
 *   A simple {@link DialogInterface.OnClickListener} class responsible for
 *   {@code dismissing} a dialog
 *
 */

class DismissClickListener implements DialogInterface.OnClickListener {

	/**the dialog owner*/
	final ImagePicker owner;


	/**
	 * Class ctor. Initializes the the dialog owner
	 * <p>
	 * @param owner The {@code ImagePicker} owner
	 */
	
	DismissClickListener(ImagePicker owner) {
		this.owner = owner;
	}


	/**
	 * Dismisses the dialog for any button. The pressed button is not acted on.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
