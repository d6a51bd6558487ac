package com.fenberix.sdk.actual.util.communication.http;

import com.fenberix.sdk.actual.util.TlvReader;

/**
 * HTTP请求结果回调
 */
public interface ResponseListener {

	/** 收到回应，命令号在标签200 **/
	void onResult(int requestId, TlvReader response);

	/** 网络错误 **/
	void onError(int cmd, int errCode, String errMess);
}
