/*
 * Handles items in PhotoPicker's pick dialog. Index 0 opens the gallery, and index 1 opens the
 * camera only when external storage is mounted, otherwise a toast is shown.
 */
package com.fenberix.sdk.actual.picture;

import android.content.DialogInterface;
import android.widget.Toast;

class PickOptionListener implements android.content.DialogInterface.OnClickListener {

	final PhotoPicker picker;

	PickOptionListener(PhotoPicker photopicker) {
		super();
		picker = photopicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			dialog.dismiss();
			picker.pickFromGallery();
			break;
		case 1:
			dialog.dismiss();
			// takePhoto writes under external storage, so it is skipped when storage is not
			// mounted.
			if (!picker.isStorageMounted()) {
				Toast.makeText(picker.context, "外部存储卡不存在,或者不可读", Toast.LENGTH_SHORT).show();
			} else {
				picker.takePhoto();
			}
			break;
		default:
			break;
		}
	}
}
