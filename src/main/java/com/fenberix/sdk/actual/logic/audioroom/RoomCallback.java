package com.fenberix.sdk.actual.logic.audioroom;

import com.fenberix.sdk.actual.logic.model.InfoWrapper;

/**
 * In both response callbacks, bean is an int tag the caller supplies to tell requests apart.
 */
public interface RoomCallback {

    /**
     * 服务器消息反馈
     * 
     * @param info
     *        返回结果
     * @param bean
     *        业务指定参数
     */
    public void onResponse(final InfoWrapper info, final int bean);

    /**
     * 请求失败
     * 
     * @param e
     *        异常信息
     * @param bean
     *        业务指定标志参数
     */
    public void onError(Exception e, final int bean);

    /**
     * 请求成功
     */
    public void onSuccess();
}
