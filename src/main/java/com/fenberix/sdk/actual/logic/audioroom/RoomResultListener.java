package com.fenberix.sdk.actual.logic.audioroom;

/**
 * 进入包间结果列表
 */
public interface RoomResultListener {
    /**
     * 登入房间结果
     */
    void onRoomResult(int resultCode, String roomId, String token, int userId);

    /**
     * 按照房间号登入房间
     */
    void onUserResult(String roomId, int resultCode, int uid, int times);
}
