/*
 * Main-thread handler that pairs each decode result with the request removed from the owner's
 * queue, shows the bitmap if the target view still wants that path, then marks the loader idle and
 * starts any pending request.
 */
package com.fenberix.sdk.actual.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * 接收结果的Handler
 *
 */
class ImageLoadResultHandler extends Handler {  
    final ImageLoader owner;
    ImageLoadResultHandler(ImageLoader owner) {
        super();
        this.owner = owner;
    }  
    @Override
    public void handleMessage(Message msg) {  
        if(msg == null) {
        	// do nothing
        } else {
        	switch(msg.what) {
        	case 2: // it is a image
        		//自动从队列中删除已满足条件
                //删除的对象是要接收已解码的对象
                ImageRequest imageRequest = owner.requestQueue.remove();
                if (null != imageRequest &&
                        null != imageRequest.imageView && //当前请求非空,且view不为空
                        null != imageRequest.imageView.getTag() && //view tag不为空
                        null != imageRequest.path && // path不为空
                        msg.obj instanceof Bitmap && // 传递过来的是Bitmap类型
                        null != msg.obj) // bitmap不为空
                {
                    final Bitmap bitmap = (Bitmap)msg.obj;
                    // The view's tag holds the path it currently wants; if the view was given
                    // another path since the request, the stale bitmap is dropped.
                    if (imageRequest.path.equals(imageRequest.imageView.getTag())) // 当前请求的path与查询的一致
                    {
                    	owner.displayBitmap(imageRequest.imageView, bitmap, owner.firstLoad);
                    	// Only the first bitmap this loader displays is shown with firstLoad true.
                    	owner.firstLoad = false;
                    } 
                }
        		break;
        	default:
        		break;
        	}
        }
        //加载完毕，切换闲置转态
        owner.idle = true;
        //如果待请求的数据不为空
        if(null != owner.pendingRequest) {
        	// This runs after every message, including null or unknown ones, so any message frees
        	// the loader and lets the next request start.
        	owner.loadNext();
        }
    } 
}
