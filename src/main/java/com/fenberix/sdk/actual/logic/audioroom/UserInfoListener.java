/*
 * Single-method callback that hands a PersonBean to whoever registered it.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import com.fenberix.sdk.actual.logic.model.PersonBean;

/**
 * 获取用户信息的回调接口
 */
public interface UserInfoListener {

    public void onUserInfo(PersonBean info);

}
