/*
 * Dispatches sub-room server packets to a SubRoomListener on the thread of the Looper given at
 * construction, using the same what and sequence scheme as AudioRoomHandler. Only messages with
 * what 0 are read, and their InfoWrapper's sequence picks a listener method that receives the
 * extras. It handles a smaller set of sequences, and anything unmatched is dropped without any
 * log.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 语音子房间的消息代理
 */
class SubRoomHandler extends Handler {
    /**
     * Target of every dispatch, set once; a null value throws on the first matched sequence.
     */
    final SubRoomListener subRoom;

    /**
     * The Looper fixes which thread runs the SubRoomListener callbacks.
     */
    public SubRoomHandler(SubRoomListener subRoom, Looper looper) {
        super(looper);
        this.subRoom = subRoom;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other what values are ignored, as in the room handler.
        switch (msg.what) {
            case 0:
                // obj must be an InfoWrapper with a non-null info, or the cast or the getSequence
                // call throws.
                InfoWrapper infoWrapper = (InfoWrapper) msg.obj;
                int type = infoWrapper.getInfo().getSequence();
                switch (type) {
                    // Several sequences here also appear in AudioRoomHandler under other method
                    // names, so the handler a packet is posted to decides its callback; for
                    // example 33554433 reaches onLoginRoom here but handleControlLoginResult
                    // there.
                    case 33554433:
                        SdkLog.verbose("SubRoomListener", "收到接收背景音设置回应");
                        subRoom.onLoginRoom(infoWrapper.getExtras());
                        break;
                    // Only this leave reply is handled for that connection; there is no case for
                    // its heartbeat reply, so such a packet is dropped silently.
                    case 33554437:
                        SdkLog.verbose("SubRoomListener", "收到登出语音房间(控制连接)回应");
                        subRoom.onExitRoom(infoWrapper.getExtras());
                        break;
                    case 33554468:
                        SdkLog.verbose("SubRoomListener", "接收到 透传消息");
                        subRoom.onPassThrough(infoWrapper.getExtras());
                        break;
                    case 33554470:
                        SdkLog.verbose("SubRoomListener", "收到加入子房间回应");
                        subRoom.onJoinSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554472:
                        SdkLog.verbose("SubRoomListener", "收到离开子房间回应");
                        subRoom.onLeaveSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554481:
                        SdkLog.verbose("SubRoomListener", "收到子房间室长任命回应");
                        subRoom.onManagerAppointed(infoWrapper.getExtras());
                        break;
                    case 33554483:
                        SdkLog.verbose("SubRoomListener", "收到创建子房间并邀请用户加入回应");
                        subRoom.onCreateSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554513:
                        SdkLog.verbose("SubRoomListener", "语音子房间开麦回应");
                        subRoom.onUnmuteSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554515:
                        SdkLog.verbose("SubRoomListener", "收到语音子房间关麦回应");
                        subRoom.onMuteSubRoom(infoWrapper.getExtras());
                        break;
                    // Forwarded without a log line, like 50331683 below.
                    case 33554529:
                        subRoom.onKickUser(infoWrapper.getExtras());
                        break;
                    case 33554725:
                        SdkLog.verbose("SubRoomListener", "接收到透传失败消息");
                        subRoom.onPassThroughResult(infoWrapper.getExtras());
                        break;
                    case 50331649:
                        SdkLog.verbose("SubRoomListener", "收到设置语音类型回应");
                        subRoom.onVoiceRoomLogin(infoWrapper.getExtras());
                        break;
                    case 50331683:
                        subRoom.onSetSubRoomVoice(infoWrapper.getExtras());
                        break;
                    // 51380481 is the only audio sequence handled; a packet with 51380480 reaches
                    // the silent default.
                    case 51380481:
                        SdkLog.verbose("SubRoomListener", "收到语音包通知AMR");
                        subRoom.onAudioData(infoWrapper.getExtras());
                        break;
                    case 67108901:
                        SdkLog.verbose("SubRoomListener", "收到加入子房间通知");
                        subRoom.onUserJoined(infoWrapper.getExtras());
                        break;
                    case 67108903:
                        SdkLog.verbose("SubRoomListener", "收到离开子房间通知");
                        subRoom.onUserLeft(infoWrapper.getExtras());
                        break;
                    case 67108912:
                        SdkLog.verbose("SubRoomListener", "收到子房间室长任命通通知");
                        subRoom.onLeaderAppointed(infoWrapper.getExtras());
                        break;
                    case 67108944:
                        SdkLog.verbose("SubRoomListener", "收到子房间说话列表通知");
                        subRoom.onSpeakList(infoWrapper.getExtras());
                        break;
                    case 67108960:
                        SdkLog.verbose("SubRoomListener", "收到踢人通知");
                        subRoom.onKickFromSubRoom(infoWrapper.getExtras());
                        break;
                    // Unlike AudioRoomHandler, unmatched sequences leave no log entry here, so a
                    // missing case shows no trace.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
