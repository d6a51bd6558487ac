/*
 * Runs codec work on the thread that owns the given looper, and dispatches on msg.what. 1 encodes
 * PCM, 2 decodes AMR for channel arg1, and 3 queues AAC for the decode thread. Every case reads
 * its bytes from the bundle key "audio" and its DataCallback from msg.obj.
 */
package com.fenberix.sdk.actual.logic.codec;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CodecHandler extends Handler {
	 /**
	  * The service is called from this handler's looper thread, so its synchronized methods
	  * serialize with release.
	  */
	 final CodecService service;
	 public CodecHandler(CodecService service, Looper looper) {
	        super(looper); 
	        this.service = service;
	    }
	  
	 @Override  
	 public void handleMessage(Message msg) {
	     super.handleMessage(msg);
	     
	     switch (msg.what) {
		    	case 1: {
		    		//编码
		    		byte[] buffer = (byte[]) msg.getData().get("audio");
		    		service.encodePcm(buffer, (DataCallback) msg.obj);
		    		break;
		    	}
				case 2: {
					byte[] buffer = (byte[]) msg.getData().get("audio");
					//解码
					service.decodeAmr(msg.arg1,buffer, (DataCallback)msg.obj);
					break;
				}
				case 3: {
					 byte[] buffer = (byte[]) msg.getData().get("audio");
					 //解码
					 service.pushAac(msg.arg1,buffer, (DataCallback)msg.obj);
					 break;
				}
				// Unknown message codes are ignored.
				default:
					break;

		  }
	   }
}
