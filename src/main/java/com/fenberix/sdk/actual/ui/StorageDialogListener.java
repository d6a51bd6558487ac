package com.fenberix.sdk.actual.ui;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * A {@link DialogInterface.OnClickListener} class. Handles the choice made
 * in the owning {@code ImagePicker}.
 */

class StorageDialogListener implements DialogInterface.OnClickListener {

	/**the dialog owner*/
	final ImagePicker owner;

	/**
	 * Class ctor. Initializes the dialog's owner
	 * <p>
	 * @param owner	The <code>ImagePicker</code>	owner
	 */
	StorageDialogListener(ImagePicker owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's index: 0 opens the camera, 1 opens the gallery, anything else
		// does nothing.
		switch (which) {
		case 0:    //拍照
			owner.openCamera();	
			break;		
		case 1: //选择
			// The gallery needs readable external storage. Without it only a short toast is shown.
			if (owner.isStorageAvailable()) {	
				owner.openGallery();
			} else {
				Toast.makeText(owner.context, "外部存储卡不存在,或者不可读", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;						
		}
	}
}
