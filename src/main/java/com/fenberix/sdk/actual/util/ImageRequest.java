/*
 * Holds one image load: the target view, the file path, a request type and an optional size; a
 * zero width or height makes the decoder cache the bitmap under the path alone.
 */
package com.fenberix.sdk.actual.util;

import android.widget.ImageView;

/**
 * 自己定义一个对象,叫做请求队列,里面有ImageView,但是我要的是ImageLoader去加载,
 * 加载完了返回的一个Bitmap,在ResultHandler里面显示
 */
class ImageRequest {
    ImageView imageView;
    String path;
    String cacheKey;
    int requestType;
    int width = 0;
    int height = 0;
    final ImageLoader owner;
    ImageRequest(ImageLoader owner, ImageView imageView, String path, 
    		int requestType) {
        super();
        this.owner = owner;
        this.imageView = imageView;
        this.path = path;
        this.cacheKey = cacheKey;
        this.requestType = requestType;
    }
}
