/*
 * Dispatches audio-room server packets to an AudioRoomListener on the thread of the Looper given
 * at construction. Each message whose what is 0 carries an InfoWrapper, and the sequence value
 * from its info selects one listener method, which receives the wrapper's extras. A few sequences
 * are only logged, unknown ones are logged with their value, and any other what value is ignored.
 * Because the Looper decides where handleMessage runs, these listener calls run one at a time on
 * that thread whatever thread posted them.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 语音房间的消息代理
 */
class AudioRoomHandler extends Handler {
    /**
     * Receiver of every dispatched packet; it is set once and never checked, so a null listener
     * throws on the first sequence that has a case below.
     */
    final AudioRoomListener audioRoom;

    /**
     * Passing the Looper ties handleMessage to that Looper's thread, so the listener callbacks run
     * there no matter which thread posted the message.
     */
    public AudioRoomHandler(AudioRoomListener audioRoom, Looper looper) {
        super(looper);
        this.audioRoom = audioRoom;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler's own handleMessage does nothing, so this call changes no behaviour; all the
        // work is in the switch below.
        super.handleMessage(msg);
        // Only what 0 is treated as a server packet; any other what value reaches the outer
        // default and is dropped without a log.
        switch (msg.what) {
            case 0:
                // obj must be an InfoWrapper with a non-null info, else the cast or the next call
                // throws on the looper thread and the message is lost.
                InfoWrapper infoWrapper = (InfoWrapper) msg.obj;
                // The sequence is matched as an exact int; for example a packet with sequence
                // 33554439 lands in the case that calls onOpenMicResult with its extras.
                int type = infoWrapper.getInfo().getSequence();
                switch (type) {
                    // Like most cases, this one logs at verbose level and then passes only the
                    // extras, not the whole wrapper, to the listener.
                    case 33554433:
                        SdkLog.verbose("AudioRoomListener", "收到登录语音房间(控制连接)回应");
                        audioRoom.handleControlLoginResult(infoWrapper.getExtras());
                        break;
                    // This heartbeat reply is logged and consumed here, so no AudioRoomListener
                    // method learns of it.
                    case 33554435:
                        SdkLog.verbose("AudioRoomListener", "收到语音房间(控制连接)心跳回应");
                        break;
                    case 33554437:
                        SdkLog.verbose("AudioRoomListener", "收到登出语音房间(控制连接)回应");
                        audioRoom.handleControlLeaveResult(infoWrapper.getExtras());
                        break;
                    case 33554439:
                        SdkLog.verbose("AudioRoomListener", "收到语音房间开麦回应");
                        audioRoom.onOpenMicResult(infoWrapper.getExtras());
                        break;
                    case 33554441:
                        SdkLog.verbose("AudioRoomListener", "收到语音房间关麦回应");
                        audioRoom.onRoomEntered(infoWrapper.getExtras());
                        break;
                    case 33554449:
                        SdkLog.verbose("AudioRoomListener", "收到获取主播图片回应");
                        audioRoom.onAnchorImages(infoWrapper.getExtras());
                        break;
                    // The sub-room replies from here to 33554483 reuse sequence values that
                    // SubRoomHandler routes to SubRoomListener methods instead, so the handler a
                    // packet is posted to decides its callback.
                    case 33554465:
                        SdkLog.verbose("AudioRoomListener", "收到获取当前人数回应");
                        audioRoom.onOnlineCount(infoWrapper.getExtras());
                        break;
                    case 33554467:
                        SdkLog.verbose("AudioRoomListener", "收到创建子房间回应");
                        audioRoom.onCreateSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554468:
                        SdkLog.verbose("AudioRoomListener", "接收到 透传消息");
                        audioRoom.onSubRoomPassThrough(infoWrapper.getExtras());
                        break;
                    case 33554470:
                        SdkLog.verbose("AudioRoomListener", "收到加入子房间回应");
                        audioRoom.onJoinSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554472:
                        SdkLog.verbose("AudioRoomListener", "收到离开子房间回应");
                        audioRoom.onLeaveSubRoom(infoWrapper.getExtras());
                        break;
                    case 33554481:
                        SdkLog.verbose("AudioRoomListener", "收到子房间室长任命回应");
                        audioRoom.onSubRoomAdminCommand(infoWrapper.getExtras());
                        break;
                    case 33554483:
                        SdkLog.verbose("AudioRoomListener", "收到创建子房间并邀请用户加入回应");
                        audioRoom.onSubRoomCreated(infoWrapper.getExtras());
                        break;
                    case 33554513:
                        SdkLog.verbose("AudioRoomListener", "语音子房间开麦回应");
                        audioRoom.onSubRoomOpenMic(infoWrapper.getExtras());
                        break;
                    case 33554515:
                        SdkLog.verbose("AudioRoomListener", "收到语音子房间关麦回应");
                        audioRoom.onMuteSubRoomResult(infoWrapper.getExtras());
                        break;
                    // From here through 33554563 the replies are forwarded with no log line, so
                    // verbose logs show nothing when these arrive.
                    case 33554529:
                        audioRoom.onMemberKicked(infoWrapper.getExtras());
                        break;
                    case 33554545:
                        audioRoom.onOpAddResponse(infoWrapper.getExtras());
                        break;
                    case 33554547:
                        audioRoom.onOpRemoveResponse(infoWrapper.getExtras());
                        break;
                    case 33554550:
                        audioRoom.onTempMemberAppointResponse(infoWrapper.getExtras());
                        break;
                    case 33554552:
                        audioRoom.onTempMemberRemoveResponse(infoWrapper.getExtras());
                        break;
                    case 33554561:
                        audioRoom.onMuteResponse(infoWrapper.getExtras());
                        break;
                    case 33554563:
                        audioRoom.onUnmuteResponse(infoWrapper.getExtras());
                        break;
                    case 33554577:
                        SdkLog.verbose("AudioRoomListener", "收到获取用户列表回应");
                        audioRoom.onUserList(infoWrapper.getExtras());
                        break;
                    // This failure packet has its own sequence, separate from 33554468, and is
                    // handed to onPassThrough rather than onSubRoomPassThrough.
                    case 33554725:
                        SdkLog.verbose("AudioRoomListener", "接收到透传失败消息");
                        audioRoom.onPassThrough(infoWrapper.getExtras());
                        break;
                    // 33558530 and 33558534 are the only values handled in this range; any
                    // neighbouring value falls to the default case.
                    case 33558530:
                        SdkLog.verbose("AudioRoomListener", "反馈同意偶遇结果");
                        audioRoom.onAgreeMatchResult(infoWrapper.getExtras());
                        break;
                    case 33558534:
                        SdkLog.verbose("AudioRoomListener", "偶遇状态回应");
                        audioRoom.onLoveStatus(infoWrapper.getExtras());
                        break;
                    // Its join result has its own callback, handleJoinResult, separate from the
                    // control-connection login handled at 33554433.
                    case 50331649:
                        SdkLog.verbose("AudioRoomListener", "收到登录语音房间回应");
                        audioRoom.handleJoinResult(infoWrapper.getExtras());
                        break;
                    // Unlike the heartbeat at 33554435, this heartbeat reply is forwarded, to
                    // onLatency, so the listener sees each one.
                    case 50331652:
                        SdkLog.verbose("AudioRoomListener", "收到语音房间心跳回应");
                        audioRoom.onLatency(infoWrapper.getExtras());
                        break;
                    case 50331665:
                        SdkLog.verbose("AudioRoomListener", "收到登出语音房间回应");
                        audioRoom.handleLeaveRoomResult(infoWrapper.getExtras());
                        break;
                    case 50331681:
                        SdkLog.verbose("AudioRoomListener", "收到设置语音类型回应");
                        audioRoom.onVoiceTypeSet(infoWrapper.getExtras());
                        break;
                    // Forwarded without a log line, unlike its neighbours.
                    case 50331683:
                        audioRoom.onSetSubRoomVoice(infoWrapper.getExtras());
                        break;
                    case 50331685:
                        SdkLog.verbose("AudioRoomListener", "收到接收背景音设置回应");
                        audioRoom.onBackgroundSet(infoWrapper.getExtras());
                        break;
                    // The two audio sequences differ by one: 51380480 goes to onAudioData2 and
                    // 51380481 to onAudioData, and the log text tags them AAC and AMR
                    // respectively.
                    case 51380480:
                        SdkLog.verbose("AudioRoomListener", "收到音乐包通知AAC");
                        audioRoom.onAudioData2(infoWrapper.getExtras());
                        break;
                    case 51380481:
                        SdkLog.verbose("AudioRoomListener", "收到语音包通知AMR");
                        audioRoom.onAudioData(infoWrapper.getExtras());
                        break;
                    // The cases from here log their packets as notices rather than replies, yet
                    // they are dispatched in exactly the same way.
                    case 67108901:
                        SdkLog.verbose("AudioRoomListener", "收到加入子房间通知");
                        audioRoom.onMemberJoined(infoWrapper.getExtras());
                        break;
                    case 67108903:
                        SdkLog.verbose("AudioRoomListener", "收到离开子房间通知");
                        audioRoom.onMemberLeft(infoWrapper.getExtras());
                        break;
                    case 67108912:
                        SdkLog.verbose("AudioRoomListener", "收到子房间室长任命通通知");
                        audioRoom.onLeaderChanged(infoWrapper.getExtras());
                        break;
                    case 67108914:
                        SdkLog.verbose("AudioRoomListener", "收到创建子房间并邀请用户加入通知");
                        audioRoom.onInviteReceived(infoWrapper.getExtras());
                        break;
                    case 67108944:
                        SdkLog.verbose("AudioRoomListener", "收到子房间说话列表通知");
                        audioRoom.onSubRoomSpeakList(infoWrapper.getExtras());
                        break;
                    case 67108960:
                        SdkLog.verbose("AudioRoomListener", "收到踢人通知");
                        audioRoom.onKickedFromSubRoom(infoWrapper.getExtras());
                        break;
                    // These six notices, through 67108994, and the 67109120 system push are
                    // forwarded without logging.
                    case 67108976:
                        audioRoom.onOpAddedNotice(infoWrapper.getExtras());
                        break;
                    case 67108978:
                        audioRoom.onOpRemovedNotice(infoWrapper.getExtras());
                        break;
                    case 67108981:
                        audioRoom.onTempMemberAppointed(infoWrapper.getExtras());
                        break;
                    case 67108983:
                        audioRoom.onTempMemberRemoved(infoWrapper.getExtras());
                        break;
                    case 67108992:
                        audioRoom.onMuteNotice(infoWrapper.getExtras());
                        break;
                    case 67108994:
                        audioRoom.onUnmuteNotice(infoWrapper.getExtras());
                        break;
                    case 67109120:
                        audioRoom.onSystemPush(infoWrapper.getExtras());
                        break;
                    // Of these four matching notices only 67112960 is logged; 67112963 to 67112965
                    // go straight to their listener methods.
                    case 67112960:
                        SdkLog.verbose("AudioRoomListener", "收到男生列表通知");
                        audioRoom.onBoyList(infoWrapper.getExtras());
                        break;
                    case 67112963:
                        audioRoom.onGirlMatched(infoWrapper.getExtras());
                        break;
                    case 67112964:
                        audioRoom.onPairMatched(infoWrapper.getExtras());
                        break;
                    case 67112965:
                        audioRoom.onPairChanged(infoWrapper.getExtras());
                        break;
                    // Each of the four consecutive values from 68157440 to 68157443 has its own
                    // callback, so a change to one leaves the others untouched.
                    case 68157440:
                        SdkLog.verbose("AudioRoomListener", "收到用户登入通知");
                        audioRoom.onMemberEnter(infoWrapper.getExtras());
                        break;
                    case 68157441:
                        SdkLog.verbose("AudioRoomListener", "收到用户登出通知");
                        audioRoom.onUserLeave(infoWrapper.getExtras());
                        break;
                    case 68157442:
                        SdkLog.verbose("AudioRoomListener", "收到服务器状态通知");
                        audioRoom.onServerStatus(infoWrapper.getExtras());
                        break;
                    case 68157443:
                        SdkLog.verbose("AudioRoomListener", "收到房间成员列表通知");
                        audioRoom.onRoomMemberList(infoWrapper.getExtras());
                        break;
                    case 68157697:
                        SdkLog.verbose("AudioRoomListener", "收到文字信息通知");
                        audioRoom.onTextMessage(infoWrapper.getExtras());
                        break;
                    case 68157952:
                        SdkLog.verbose("AudioRoomListener", "收到说话列表通知");
                        audioRoom.onSpeakList(infoWrapper.getExtras());
                        break;
                    case 69206016:
                        SdkLog.verbose("AudioRoomListener", "收到聊天室被禁言通知");
                        audioRoom.onMuteTime(infoWrapper.getExtras());
                        break;
                    case 69206017:
                        SdkLog.verbose("AudioRoomListener", "收到聊天室被踢出通知");
                        audioRoom.onKickTime(infoWrapper.getExtras());
                        break;
                    case 69206018:
                        SdkLog.verbose("AudioRoomListener", "收到限制用户列表通知");
                        audioRoom.onRawRoomData(infoWrapper.getExtras());
                        break;
                    // This is the only case logged through SdkLog.debug; every other case in the
                    // switch uses verbose.
                    case 83886081:
                        SdkLog.debug("AudioRoomListener", "登入imchat 服务器反馈");
                        audioRoom.onImLogin(infoWrapper.getExtras());
                        break;
                    // The two replies here and below are only logged; no listener method is called
                    // for either.
                    case 83886083:
                        SdkLog.verbose("AudioRoomListener", "收到IMChat心跳回应");
                        break;
                    case 83886085:
                        SdkLog.verbose("AudioRoomListener", "收到IMChat登出去回应");
                        break;
                    case 83886087:
                        SdkLog.verbose("AudioRoomListener", "收到imchat chatid回应");
                        audioRoom.onChatIdResult(infoWrapper.getExtras());
                        break;
                    case 84934672:
                        SdkLog.verbose("AudioRoomListener", "收到imchat p2p回应");
                        audioRoom.onP2pInfo(infoWrapper.getExtras());
                        break;
                    case 134217729:
                        SdkLog.verbose("AudioRoomListener", "收到禁言回应");
                        audioRoom.onSubRoomUpdated(infoWrapper.getExtras());
                        break;
                    case 134217731:
                        SdkLog.verbose("AudioRoomListener", "收到踢出房间回应");
                        audioRoom.onSubRoomClosed(infoWrapper.getExtras());
                        break;
                    case 134217733:
                        SdkLog.verbose("AudioRoomListener", "收到获取限制用户列表回应");
                        audioRoom.onSubRoomOpened(infoWrapper.getExtras());
                        break;
                    // An unmatched sequence is logged with its number and dropped; handling a new
                    // packet needs a case here plus a matching AudioRoomListener method.
                    default:
                        SdkLog.verbose("AudioRoomListener", "未知包头：" + type);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
