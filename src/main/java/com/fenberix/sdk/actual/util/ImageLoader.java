package com.fenberix.sdk.actual.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * 异步加载本地图片: one decode thread (ImageDecodeHandler) works through requestQueue in order,
 * and ImageLoadResultHandler shows each result on the UI thread in the view whose tag still
 * equals the path. Decoded bitmaps stay in memoryCache under their path.
 */
public class ImageLoader {
	private static ImageLoader instance = null;

	LruCache<String, Bitmap> memoryCache;
	Handler resultHandler;
	/**
	 * Requests waiting for a result; the head is the one being decoded.
	 */
	LinkedList<ImageRequest> requestQueue = new LinkedList<ImageRequest>();
	/**
	 * The next request after the one being decoded, null when nothing more waits.
	 */
	ImageRequest pendingRequest = null;
	boolean idle = true;
	boolean firstLoad = true;

	private Handler decodeHandler;

	private ImageLoader(Context context) {
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		memoryCache = new BitmapLruCache(cacheSize);
		resultHandler = new ImageLoadResultHandler(this);
		HandlerThread decodeThread = new HandlerThread("ImageLoader");
		decodeThread.start();
		decodeHandler = new ImageDecodeHandler(this, decodeThread.getLooper());
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * Shows the cached bitmap of path at once; otherwise shows defaultResId and queues the file
	 * for decoding.
	 */
	public void displayImage(ImageView imageView, String path, int defaultResId) {
		imageView.setTag(path);
		Bitmap bitmap = (path == null) ? null : memoryCache.get(path);
		if (bitmap != null) {
			displayBitmap(imageView, bitmap, false);
			return;
		}
		imageView.setImageResource(defaultResId);
		if (path == null) {
			return;
		}
		ImageRequest request = new ImageRequest(this, imageView, path, 0);
		requestQueue.add(request);
		if (idle) {
			loadNext();
		} else if (pendingRequest == null) {
			pendingRequest = request;
		}
	}

	/**
	 * Sends the head of the queue to the decode thread when it is idle.
	 */
	void loadNext() {
		if (!idle || requestQueue.isEmpty()) {
			pendingRequest = null;
			return;
		}
		idle = false;
		decodeHandler.obtainMessage(1, requestQueue.getFirst()).sendToTarget();
		pendingRequest = (requestQueue.size() > 1) ? requestQueue.get(1) : null;
	}

	void displayBitmap(ImageView imageView, Bitmap bitmap, boolean firstLoad) {
		imageView.setImageBitmap(bitmap);
	}
}
