/*
 * While RoomHelper.uploadEnabled is set, uploads each non-empty chunk delivered through onData to
 * the current VoiceRoomManager, tagged with the current member id and a timestamp in seconds.
 * Exceptions from any step are caught and printed, so they do not reach the callback's caller.
 */
package com.fenberix.sdk.actual.logic.voice;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.codec.DataCallback;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;

class VoiceUploadListener implements DataCallback {

    final AudioRouter holder;

    VoiceUploadListener ( final AudioRouter holder ) {
        this.holder = holder;
    }

    private static final String TAG = "OnProgressListenerImpl" ;

    @Override
    public void onData ( int dataSize, byte[] data, int millSeconds ) {
        try {
            VoiceRoomManager voiceRoomManager = VoiceRoomManager.currentInstance();
            if ( RoomHelper.uploadEnabled ) {
                // Null or zero-length chunks are dropped without logging or upload.
                if ( null != data && data.length > 0 ) {   // 编码语音数据
                    SdkLog.verbose( TAG, "\u8bed\u97f3\u6570\u636esize\u4e3a\uff1a" + data.length ) ;
                    // 直接上传
                    SdkLog.verbose( TAG, "\u4e0a\u4f20\u8be5\u8bed\u97f3\u6570\u636e\u5305" ) ;
                    // Whole seconds since RoomSession.updateTime, truncated by long division, are
                    // added to getJoinMode(): with getJoinMode() at 5 and 12,900 ms elapsed, the
                    // timestamp is 5 + 12 = 17.
                    int timeStamp = RoomSession.getInstance().getJoinMode() + (int) ( (System.currentTimeMillis() - RoomSession.updateTime) / 1000L ) ;
                    SdkLog.verbose( TAG, "\u53d1\u9001\u65f6\u7684\u65f6\u95f4\u6233(\u5355\u4f4d:\u79d2)" + timeStamp ) ;
                    SdkLog.verbose( TAG, "\u53d1\u9001\u7684\u8bed\u97f3\u5305\u91cc\u7684\u65f6\u95f4\u6233(\u5355\u4f4d:\u79d2)" + timeStamp ) ;
                    voiceRoomManager.uploadVoiceFile(RoomSession.getInstance().getCurrentMemberId(), data, timeStamp) ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace() ;
        }
    }

}
