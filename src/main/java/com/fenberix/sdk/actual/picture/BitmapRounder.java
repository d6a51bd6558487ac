package com.fenberix.sdk.actual.picture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理: rounded-corner copies of head icons and scaled copies for the picture preview.
 * The source bitmap is left as it is.
 */
public class BitmapRounder {

	/**
	 * @return a new bitmap of the same size with corners rounded by radius pixels
	 */
	public static Bitmap round(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * @return a copy scaled to targetWidth x targetHeight
	 */
	public static Bitmap round(Bitmap bitmap, float targetWidth, float targetHeight) {
		return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, true);
	}
}
