/*
 * Background thread that runs PhotoPicker.saveBitmap on the picker's current bitmap field.
 */
package com.fenberix.sdk.actual.picture;

class BitmapSaveThread extends Thread {
	final PhotoPicker picker;

	BitmapSaveThread(PhotoPicker photopicker) {
		super();
		picker = photopicker;
	}

	public void run() {
		picker.saveBitmap(picker.bitmap);
	}
}
