/*
 * Thread that onBitmapReady starts to run saveBitmap on the picker's bitmap field.
 */
package com.fenberix.sdk.actual.picture;

class BitmapSaveWorker extends Thread {
	final PhotoPicker picker;

	BitmapSaveWorker(PhotoPicker photopicker) {
		super();
		picker = photopicker;
	}

	public void run() {
		picker.saveBitmap(picker.bitmap);
	}
}
