/*
 * Handles the negative button of PhotoPicker's pick dialog. It only dismisses the dialog and never
 * uses the stored picker.
 */
package com.fenberix.sdk.actual.picture;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener

{

	final PhotoPicker photoPicker;

	CancelClickListener(PhotoPicker photopicker) {
		super();
		photoPicker = photopicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
