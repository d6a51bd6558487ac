/*
 * Loads skin PNGs bundled on the class path and wraps them as drawables, keeping the last bitmap
 * each method produced in static fields.
 */
package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;

/**
 * 图片工具类
 */
public class ImageUtils {
	/**
	 * Computed once at class load from the external storage root.
	 */
	public static String SDK_JAR_DIR = Environment.getExternalStorageDirectory().toString() + "/fenberix_sdk/jar"; 
	public static String JAR_FILE_NAME = "fenberix_dynamic_cs_sdk_1.0.0.jar";
	private static Bitmap lastSkinBitmap = null;
	private static Bitmap lastDrawableBitmap = null;

	/**
	 * 加载Skin 
	 */
	public static Bitmap loadSkinBitmap(Context context,String fileName) {
		JarFile jarFile = null;
		lastSkinBitmap = null;
		InputStream imageInput = null;
		try {
			// 皮肤图片位于包内的固定路径下
			imageInput = context.getClassLoader().getResourceAsStream("com/fenberix/sdk/actual/res/skin/" + fileName + ".png");
			if (imageInput != null) {
				try {
					// An OutOfMemoryError while decoding is swallowed, leaving the result null.
					lastSkinBitmap = BitmapFactory.decodeStream(imageInput);
				} catch (OutOfMemoryError oom) {
				}
			} else {
				SdkLog.verbose("ImageUtils", "imageInput == null");
			}
		} catch (Exception e) {
			SdkLog.error("ImageUtils", "T：009:" + e.toString());
		} finally {
				try {
					if (imageInput != null)
						imageInput.close();
					if (jarFile != null)
						jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Returns null when the resource is missing, decoding fails or any exception occurs.
		return lastSkinBitmap;
	}

	/**
	 * 获得皮肤图片 loadSkinBitmap 的 wrapper 方法
	 */
	public static Drawable loadSkinDrawable(Context context, String fileName) {
		if (null != lastDrawableBitmap) {
			if (lastDrawableBitmap.isRecycled()) {
				lastDrawableBitmap.recycle();
				System.gc();
			}
			// The previous bitmap reference is dropped before each load.
			lastDrawableBitmap = null;
		}

		lastDrawableBitmap = loadSkinBitmap(context,fileName);
		// The drawable may wrap a null bitmap when loading fails.
		return new BitmapDrawable(lastDrawableBitmap);
	}

}
