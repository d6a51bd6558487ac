/*
 * Thread that fakes upload progress for a ChatMessage. Every 200 ms it adds a random step and
 * reports the new value while the message's kind stays 1.
 */
package com.fenberix.sdk.actual.picture;

import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.Random;

/**
 * 展示上传图片进度线程：
 * 	失败:-1
 * 	上传最大时间为1分钟
 * 
 *
 */
public class UploadProgressThread extends Thread{
	
	private final String tag = "UpLoadPicTask";
	private ProgressListener listener = null;
	private ChatMessage taskState = null;
	private Random random = null;
	private long startTime =0;

	public UploadProgressThread(final ProgressListener listener,final ChatMessage taskState){
		
		this.listener = listener;
		this.taskState = taskState;
		random = new Random();
	}
	@Override
	public void run() {
		try {
			int currentPosition = 0;
			startTime = System.currentTimeMillis();
			SdkLog.verbose(tag, "start time"+startTime);
			while (currentPosition < 100 && taskState.kind == 1) {
				Thread.sleep(200);
				if (currentPosition < 93) {
					// Math.abs of nextInt() % 5 gives 0 to 4, so each step is 3 to 7. Growth stops
					// at 93 or more, so the highest value is 99 (92 + 7).
					currentPosition += Math.abs(random.nextInt() % 5) + 3;
				}
				listener.onProgress(currentPosition);
				SdkLog.verbose(tag, "current time"+System.currentTimeMillis());
				SdkLog.verbose(tag, "current time--- start time"+(System.currentTimeMillis()-startTime));
				
				//上传1分钟后退出
				if(System.currentTimeMillis()-startTime >60000){
					break;
				}
			}
		} catch (Exception e) {
			listener.onProgress(-1);
			e.printStackTrace();
		}
	}

}
