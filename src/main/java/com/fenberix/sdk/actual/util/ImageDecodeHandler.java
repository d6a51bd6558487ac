/*
 * Handler on a worker looper that decodes an image file for an ImageRequest, stores the bitmap in
 * the owner's memory cache and posts it to the owner's result handler as message 2; message 3
 * stops the worker looper.
 */
package com.fenberix.sdk.actual.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageDecodeHandler extends Handler {  
	final ImageLoader owner;
    public ImageDecodeHandler(ImageLoader owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
    public void handleMessage(Message msg) {  
        if(null == msg) {
        	//do nothing
        } else {
        	Bitmap bitmap = null;
            switch(msg.what) {
            case 1: // 解码图片
                if (null != msg.obj && msg.obj instanceof ImageRequest) {
                	ImageRequest pendingRequest = (ImageRequest) msg.obj;
                    String path = pendingRequest.path;
                    if (null == path) {
                        // A null path leaves the switch here, so no result message is posted for
                        // that request.
                        break;
                    }
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 1;
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);
                    // The first pass read only the bounds; the scale is width×height×4 bytes over
                    // 2,000,000, e.g. 2000×1500 gives 12,000,000/2,000,000 = 6, which
                    // BitmapFactory rounds down to 4, while images under 500,000 pixels give 0 and
                    // decode at full size.
                    opts.inSampleSize = (opts.outHeight * opts.outWidth * 4) / (1000 * 1000 * 2);
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(path, opts);
                    if ((bitmap != null)){
                    	if((pendingRequest.width != 0) && (pendingRequest.height != 0)){
                    		// Sized requests are cached under path plus width plus height, e.g.
                    		// "/a.png" at 100×200 gives "/a.png100200"; an existing entry is kept,
                    		// not replaced.
                    		String cacheKey = path + pendingRequest.width + pendingRequest.height;
                    		if (owner.memoryCache.get(cacheKey) == null)
                    			owner.memoryCache.put(cacheKey, bitmap);
                    	}else{
                    		if (owner.memoryCache.get(path) == null)
                    			owner.memoryCache.put(path, bitmap);
                    	}
                    }
                }
                // Also reached when msg.obj is not an ImageRequest or decoding fails, in which
                // case the result carries a null bitmap.
                if (null != owner.resultHandler) {
                    Message resultMessage = owner.resultHandler.obtainMessage(2, bitmap);
                    owner.resultHandler.sendMessage(resultMessage);
                }
            	break;
            case 3: // 退出解码线程
            	// handleMessage runs on this handler's looper thread, so this ends the decode
            	// worker's loop.
            	Looper.myLooper().quit();
            	break;
            }
        }
    } 
}
