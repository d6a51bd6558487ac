package com.fenberix.sdk.actual.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选择背景图片: asks camera or gallery and writes the cropped picture to photoFile. The owning
 * activity gets request code 100 (gallery, cropped into photoFile), 101 (camera photo in
 * photoFile, then handlePickedImage) and 102 (crop of the camera photo; HTC devices return the
 * bitmap in the "data" extra).
 */
public class ImagePicker {
	Context context;
	private Activity activity;
	private File photoFile;
	private int outputX;
	private int outputY;
	private int aspectX;
	private int aspectY;

	public ImagePicker(Activity activity, File photoFile) {
		this.activity = activity;
		this.context = activity;
		this.photoFile = photoFile;
	}

	/**
	 * Shows the chooser: item 0 takes a photo, item 1 picks one from the gallery.
	 */
	public void open() {
		new AlertDialog.Builder(context)
				.setTitle("选择图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new StorageDialogListener(this))
				.setNegativeButton("取消", new DismissClickListener(this))
				.show();
	}

	public void setCrop(int outputX, int outputY, int aspectX, int aspectY) {
		this.outputX = outputX;
		this.outputY = outputY;
		this.aspectX = aspectX;
		this.aspectY = aspectY;
	}

	boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, 101);
	}

	void openGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, 100);
	}

	/**
	 * Crops the photo the camera wrote to photoFile (request 101 result).
	 */
	public void handlePickedImage() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(photoFile), "image/*");
		putCropExtras(intent);
		if (getDeviceName().toLowerCase().indexOf("htc") != -1) {
			intent.putExtra("return-data", true);
		} else {
			intent.putExtra("return-data", false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		}
		activity.startActivityForResult(intent, 102);
	}

	private void putCropExtras(Intent intent) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	}

	public static String getDeviceName() {
		return Build.MANUFACTURER;
	}
}
