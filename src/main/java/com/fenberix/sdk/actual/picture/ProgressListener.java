package com.fenberix.sdk.actual.picture;

/**
 * Receives fake upload progress from 3 to 99, or -1 when the thread fails.
 */
public interface ProgressListener{
		
		/**
		 * 报告进度
		 * @param currNo
		 */
		void onProgress(int currNo);

}
