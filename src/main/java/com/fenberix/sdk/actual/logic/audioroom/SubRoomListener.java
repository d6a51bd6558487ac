/*
 * Decodes the responses and pushed notices of a grouped voice room and its sub-rooms, and turns
 * them into state changes and UI messages. Each response arrives as a map from integer field keys
 * to raw byte arrays. The handlers read those fields, update the RoomSession singleton and the
 * static speaker list in HelpDialog, and post Android Messages to whichever activity instance is
 * non-null. onResponse passes every InfoWrapper to a SubRoomHandler that runs on a private
 * LooperThread. The two login handlers start the relay ping timer and the voice-room heartbeat
 * timer, and onSuccess cancels both. onError decides whether to reconnect, based on flags that the
 * login and exit handlers set on VoiceRoomManager.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.HeartbeatScheduler;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.DiscussGroupListExtActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.ToastHelper;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.InviteOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SubRoomListener implements RoomCallback {
    
    /**
     * Worker thread whose looper drives the handler. It is created in the constructor before the
     * handler, because the handler needs its looper.
     */
    private LooperThread connector;
    
    /**
     * Receives the what-0 messages posted by onResponse, on the connector's looper thread.
     */
    private SubRoomHandler handler;
    
    private final int mode = 0;
    
    /**
     * Timer for the voice-room heartbeat. startHeartbeat replaces it, and onSuccess cancels it.
     */
    private Timer heartbeatTimer;
    
    /**
     * Timer for the relay ping. startPing replaces it, and both startHeartbeat and onSuccess
     * cancel it.
     */
    private Timer pingTimer;
    
    private boolean active = true;
    
    /**
     * Sink for accepted audio buffers; onAudioData is its only caller in this class.
     */
    private AudioDataListener audioSink;
    
    private byte[] pendingData = null;
    
    /**
     * Static, so the count is shared by every listener instance. onAudioData increments it once
     * per packet that passes the mute filters.
     */
    public static int audioPacketCount = 0;

    /**
     * The LooperThread must exist before the handler is built, because the handler is bound to
     * that thread's looper.
     */
    public SubRoomListener(AudioDataListener audioSink) {
        this.audioSink = audioSink;
        this.connector = new LooperThread();
        this.handler = new SubRoomHandler(this, connector.getLooper());
    }

    /**
     * Reacts only when the first four characters equal "INVI", ignoring case; for example
     * "invi..." also matches. A message shorter than four characters makes substring throw, and
     * the catch in onPassThroughResult absorbs that. inviterId is boxed into message.obj as an
     * Integer.
     */
    private void notifyInviteFailed(String msg, int inviterId) {
        String cmdName = msg.substring(0, 4).toUpperCase();
        if ("INVI".equals(cmdName)) {
            SdkLog.verbose("SubRoomListener", "发起邀请失败 通知（大厅）");

            Message message = FenberixActivity.instance.timerHandler.obtainMessage(52);
            message.obj = inviterId;
            message.sendToTarget();
        }
    }

    /**
     * Only the first four characters select the branch, and they are compared case-insensitively.
     * A payload can start with only one of REJE, CANC or INVI, so at most one branch runs even
     * though INVI is tested in a separate if. The subRoomId argument is not read here.
     */
    private void dispatchSubRoomNotice(String msg, int roomId, int subRoomId) {
        String cmdName = msg.substring(0, 4);
        if ("REJE".equals(cmdName.toUpperCase())) {
            SdkLog.verbose("SubRoomListener", "接收到拒绝 加入（大厅）子房间");

            // Everything after the four-letter command becomes the notice text; for example
            // "REJEbusy" gives "busy".
            String txt = msg.substring(4, msg.length());
            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(50);
                message.obj = txt;
                message.arg1 = roomId;
                message.sendToTarget();
            }
        } else if ("CANC".equals(cmdName.toUpperCase())) {
            SdkLog.verbose("SubRoomListener", "接收到对方取消 您加入子房间");
            msg.substring(4, msg.length());
            // A cancel notice only sets this static flag; no message is posted.
            InviteOverlay.inviting = true;
        }
        if ("INVI".equals(cmdName.toUpperCase())) {
            SdkLog.verbose("SubRoomListener", "接收到加入子房间通知（大厅）");

            // INVI payload is "INVI" + the inviter's voice group (sub-room) digits + "ROOM" + the
            // inviter's name; field 1 (roomId here) is the inviter. For example "INVI12ROOMhi"
            // gives inviterId 12 and txt "hi". The first "ROOM" is used, and it is matched
            // case-sensitively although the command prefix is not.
            int index = msg.indexOf("ROOM");
            if (index == -1) {
                return;
            }

            // If "ROOM" directly follows the prefix, as in "INVIROOMx", this is empty and the
            // notice is dropped.
            String inviterIdStr = msg.substring(4, index);
            if (null == inviterIdStr || "".equals(inviterIdStr)) {
                return;
            }

            // Text between the prefix and "ROOM" that is not decimal digits throws
            // NumberFormatException, which the catch in onPassThrough absorbs.
            int inviterId = Integer.parseInt(inviterIdStr);

            String txt = msg.substring(index + 4, msg.length());
            
            // With an invite overlay open, or while in a sub-room (index not 0 or -1), message 33
            // refuses the invite; otherwise message 21 shows it.
            if (null != InviteOverlay.instance) {
                if (null != FenberixActivity.instance) {
                    Message message = FenberixActivity.instance.timerHandler.obtainMessage(33);
                    message.obj = inviterId;
                    message.arg1 = roomId;
                    message.sendToTarget();
                }
            }
            else {
                if (RoomSession.getInstance().getCurrentIndex() == 0
                    || RoomSession.getInstance().getCurrentIndex() == -1)
                {
                    if (null != FenberixActivity.instance) {
                        Message message = FenberixActivity.instance.timerHandler.obtainMessage(21);
                        message.obj = txt;
                        message.arg1 = inviterId;
                        message.arg2 = roomId;
                        message.sendToTarget();
                    }
                }
                else {
                    if (null != FenberixActivity.instance) {
                        Message message = FenberixActivity.instance.timerHandler.obtainMessage(33);
                        message.obj = inviterId;
                        message.arg1 = roomId;
                        message.sendToTarget();
                    }
                }
                
            }
        }
    }

    /**
     * Cancels the ping timer as well as any previous heartbeat timer, so after this call only the
     * heartbeat runs until startPing is called again. A cancelled java.util.Timer cannot be
     * scheduled again, which is why a new Timer is built each time.
     */
    private void startHeartbeat(short voiceRoomHeartbeatRate) {
        if (null != pingTimer) {
            pingTimer.cancel();
            pingTimer = null;
        }
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartbeatTimer = new Timer();
        // The rate is passed through exactly as given; onVoiceRoomLogin supplies either the fresh
        // login value or the one it stored earlier in RoomSession.
        HeartbeatScheduler.scheduleVoiceRoomHeartbeat(heartbeatTimer, voiceRoomHeartbeatRate);
    }

    /**
     * Linear scan of the shared speaker list with no early exit; the result is true if any entry
     * has this user id. An empty list gives false.
     */
    private boolean isMember(int userId) {
        boolean isMemberBool = false;
        for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
            int id = HelpDialog.speakerList.get(i).userId;
            if (userId == id) {
                isMemberBool = true;
            }
        }
        return isMemberBool;
    }

    /**
     * Replaces only the ping timer and leaves any running heartbeat timer alone.
     */
    private void startPing(short relayHeartbeatRate) {
        if (null != pingTimer) {
            pingTimer.cancel();
            pingTimer = null;
        }
        
        pingTimer = new Timer();
        HeartbeatScheduler.scheduleRelayHeartbeat(pingTimer, relayHeartbeatRate);
    }

    /**
     * Filters apply in a fixed order: camera on while outside a sub-room (index 0 or -1), then an
     * error response, then playback disabled. Any one of them drops the packet before its fields
     * are read. Field 1 is the sender id, field 2 the audio bytes and field 3 an unsigned 16-bit
     * value logged as capture deviation.
     */
    @SuppressWarnings("rawtypes")
    final void onAudioData(Map respMap) {
        if (RoomHelper.cameraOn) {
            if (RoomSession.getInstance().getCurrentIndex() <= 0) {
                return;
            }
        }
        
        // 错误
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        if (!RoomHelper.playbackEnabled) {
            return;
        }
        
        try {
            int sendUserId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
            byte[] audioBuffer = (byte[]) respMap.get(2);// 音频数据
            int audioSendBackground = ByteUtil.getUnsignedShort((byte[]) respMap.get(3), 0);
            
            // A negative sender id while muted or with networkType 0 clears both jitter buffers
            // and drops the packet.
            if (RoomHelper.playbackMuted && sendUserId < 0) {
                if (null != AudioRoomListener.captureDevice) {
                    AudioRoomListener.captureDevice.clear();
                }
                if (null != AudioRoomListener.backupVoiceSession) {
                    AudioRoomListener.backupVoiceSession.clear();
                }
                return;
            }

            if (RoomHelper.networkType == 0 && sendUserId < 0) {
                SdkLog.verbose("SubRoomListener", "当前设置为静音模式");
                
                if (null != AudioRoomListener.captureDevice) {
                    AudioRoomListener.captureDevice.clear();
                }
                if (null != AudioRoomListener.backupVoiceSession) {
                    AudioRoomListener.backupVoiceSession.clear();
                }
                return;
            }

            
            // An int cannot exceed MAX_VALUE, so this reset fires only at exactly MAX_VALUE. It
            // runs before the post-increment below, which keeps the counter from wrapping to a
            // negative value.
            if (audioPacketCount >= Integer.MAX_VALUE) {
                audioPacketCount = 0;
            }

            SdkLog.verbose("SubRoomListener", "收到AMR语音消息..");
            // The increment sits inside the log argument, so it happens whether or not the log is
            // written. For example, a count of 7 is logged as 7 and then handed to the sink as 8.
            SdkLog.verbose("AudioBaoTest", "接收到的AMR语音包数量：" + audioPacketCount++);
            SdkLog.verbose("SubRoomListener", "用户ID: " + sendUserId);
            SdkLog.verbose("SubRoomListener", "音频数据采集偏差: " + audioSendBackground);
            

            // A negative sender with background value 0 also clears them, but the packet still
            // goes on to playback.
            if (sendUserId < 0 && audioSendBackground == 0) {
                if (null != AudioRoomListener.captureDevice) {
                    AudioRoomListener.captureDevice.clear();
                }
                
                if (null != AudioRoomListener.backupVoiceSession) {
                    AudioRoomListener.backupVoiceSession.clear();
                }
            }

            if (null != audioBuffer && audioBuffer.length > 0) {
                // && binds tighter than ||, so this reads (sender >= 0 and session ready) or
                // (index > 0). Inside a sub-room, every non-empty buffer is played, whatever the
                // sender id.
                if (sendUserId >= 0 && RoomSession.getInstance().isReady()
                        || RoomSession.getInstance().getCurrentIndex() > 0)
                {
                    audioSink.onAudioData(1, audioPacketCount, 0, audioBuffer);
                }
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("rawtypes")
    final void onExitRoom(Map respMap) {
        
        // While the control link is reported up, exit responses are ignored entirely.
        if (VoiceRoomManager.currentInstance().isControlLinkUp()) {
            return;
        }
        
        // 错误
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        try {
        
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);

            // 用户ID
            int userId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            SdkLog.verbose("SubRoomListener", "退出房间(控制连接)成功");
            SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
            SdkLog.verbose("SubRoomListener", "用户ID: " + userId);

            // Setting the group-link flag to true stops onError from reconnecting the control link
            // (channel 4) after this exit.
            VoiceRoomManager.currentInstance().setGroupLinkUp(true);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the reply to setting sub-room voice. On error the session leaves any sub-room (index
     * -1, mic closed), and message 71 is posted with -1. Field 3 is not read.
     */
    @SuppressWarnings("rawtypes")
    final void onSetSubRoomVoice(Map respMap) {
        
        SdkLog.debug("SubRoomListener", "设置子房间语音返回");
        
        // 错误
        if (DataPackageUtils.hasError(respMap)) {
            RoomSession.getInstance().setCurrentIndex(-1);
            RoomSession.getInstance().setMicOpen(false);

            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(71);
                message.obj = -1;
                message.sendToTarget();
            }
            return;
        }
        
        try {
        
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
        
        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(4), 0);

        SdkLog.verbose("SubRoomListener", "加入语音群组，设置语音回应 成功");
        SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
        

        // A sub-room id of 0 posts its own message and returns without touching the session index
        // or room type.
        if (0 == subRoomId) {
            if (null != FenberixActivity.instance) {
                FenberixActivity.instance.timerHandler.obtainMessage(1048631).sendToTarget();
            }
            return;
        }

        // On success the sub-room id becomes the session index, and message 22 is posted with it.
        // Both mic branches below post the same message.
        RoomHelper.currentRoomType = -1;
        RoomSession.getInstance().setCurrentIndex(subRoomId);
        if (RoomSession.getInstance().isMicOpen()) {
            
            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(22);
                message.obj = subRoomId;
                message.sendToTarget();

            }
        }
        else {
            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(22);
                message.obj = subRoomId;
                message.sendToTarget();
            }
            
        }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of logging in to the group control link.
     */
    @SuppressWarnings("rawtypes")
    final void onLoginRoom(Map respMap) {
        
        if (null != VoiceRoomManager.currentInstance()) {
            // The retry counter is reset before the error check, so a failure also ends the retry
            // count.
            VoiceRoomManager.currentInstance().groupRoomRetryCount = 0;
        }
        
        // 错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "登录   语音群聊   (控制连接)失败");
            // A failed login marks the group link as up, so a later drop on channel 4 is not
            // reconnected.
            VoiceRoomManager.currentInstance().setGroupLinkUp(true);

            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(33554433);
                message.arg1 = -1;
                // Field 208 carries the numeric error code and goes in arg2; arg1 -1 marks
                // failure, and arg1 1 at the end marks success.
                message.arg2 = ByteUtil.getInt((byte[]) respMap.get(208), 0);
                message.obj = DataPackageUtils.getErrorMessage(respMap);
                message.sendToTarget();
            }
            return;
        }
        
        try {

        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);

        // 心跳频率
        int heartbeatRateInt = ByteUtil.getUnsignedShort((byte[]) respMap.get(2), 0);
        // An unsigned 16-bit value above 32767 becomes negative when cast to short; for example,
        // 40000 becomes -25536. The port and device id below are cast the same way.
        short heartbeatRate = (short) heartbeatRateInt;

        // 当前时间
        int currTime = ByteUtil.getInt((byte[]) respMap.get(3), 0);

        // 登录服务器设备ID
        int serverDeviceIdInt = ByteUtil.getUnsignedShort((byte[]) respMap.get(4), 0);
        short serverDeviceId = (short) serverDeviceIdInt;

        // 房间最大用户数
        int maxUserNum = ByteUtil.getInt((byte[]) respMap.get(5), 0);

        // 房间类型
        int roomTypeInt = ByteUtil.getUnsignedByte((byte[]) respMap.get(6), 0);

        // 语音类型
        int voiceTypeInt = ByteUtil.getUnsignedByte((byte[]) respMap.get(7), 0);

        // 当前房间人数
        int currentUserNum = ByteUtil.getInt((byte[]) respMap.get(8), 0);

        // 用户昵称
        byte[] nicknameBuf = (byte[]) respMap.get(9);
        String nickname = ByteUtil.readCString(nicknameBuf);

        // 音频码率
        int audioRate = ByteUtil.getInt((byte[]) respMap.get(10), 0);

        // 客服成员
        byte[] serviceMemberBuf = (byte[]) respMap.get(11);
        
        // 用户数
        int userNum = ByteUtil.getInt((byte[]) respMap.get(12), 0);

        // 被禁言秒数
        int roomMuteTime = ByteUtil.getInt((byte[]) respMap.get(13), 0);

        // 房间名称
        byte[] roomNameBuf = (byte[]) respMap.get(14);
        String roomName = ByteUtil.readCString(roomNameBuf);

        // 点播服务器地址
        byte[] playServerAddrBuf = (byte[]) respMap.get(15);
        String playServerAddr = ByteUtil.readCString(playServerAddrBuf);

        // 点播服务器端口
        int playServerPortInt = ByteUtil.getUnsignedShort((byte[]) respMap.get(16), 0);
        short playServerPort = (short) playServerPortInt;

        SdkLog.verbose("SubRoomListener", "语音群聊 房间(控制连接)登录成功");
        SdkLog.verbose("SubRoomListener", "房间ID：" + roomId);
        SdkLog.verbose("SubRoomListener", "心跳频率：" + heartbeatRate);
        SdkLog.verbose("SubRoomListener", "当前时间：" + currTime);
        SdkLog.verbose("SubRoomListener", "登录服务器设备ID：" + serverDeviceId);
        SdkLog.verbose("SubRoomListener", "最大用户数：" + maxUserNum);
        SdkLog.verbose("SubRoomListener", "房间类型：" + roomTypeInt);
        SdkLog.verbose("SubRoomListener", "语音类型：" + voiceTypeInt);
        SdkLog.verbose("SubRoomListener", "当前房间人数：" + currentUserNum);
        SdkLog.verbose("SubRoomListener", "用户昵称：" + nickname);
        SdkLog.verbose("SubRoomListener", "音频码率：" + audioRate);
        SdkLog.verbose("SubRoomListener", "客服成员：" + serviceMemberBuf);
        SdkLog.verbose("SubRoomListener", "用户数：" + userNum);
        SdkLog.verbose("SubRoomListener", "被禁言秒数：" + roomMuteTime);
        SdkLog.verbose("SubRoomListener", "房间名称：" + roomName);
        SdkLog.verbose("SubRoomListener", "点播服务器地址：" + playServerAddr);
        SdkLog.verbose("SubRoomListener", "点播服务器端口：" + playServerPort);

        // The decoded values are stored through the RoomSession setters in exactly the pairing
        // shown; for example, the heartbeat rate goes to setVipLevel and the mute seconds to
        // setDelayMs.
        RoomSession.createTime = System.currentTimeMillis();
        RoomSession.getInstance().setVipLevel(heartbeatRate);
        RoomSession.getInstance().setVolume(currTime);
        RoomSession.getInstance().setPitch(maxUserNum);
        RoomSession.getInstance().setSeqNo(roomTypeInt);
        RoomSession.getInstance().setSeatNo(voiceTypeInt);
        RoomSession.getInstance().setRepeatMode(currentUserNum);
        RoomSession.getInstance().setPlayProgress(audioRate);
        RoomSession.getInstance().setSendCount(userNum);
        RoomSession.getInstance().setDelayMs(roomMuteTime);
        RoomSession.getInstance().setTipText(playServerAddr);
        RoomSession.getInstance().setHostFlag(playServerPort);


        // resetCount becomes 1 for any positive mute time and 0 otherwise, including negative
        // values.
        if (roomMuteTime > 0) {
            RoomSession.resetCount = 1;
        } else {
            RoomSession.resetCount = 0;
        }

        // Clearing the flag re-enables control-link reconnects in onError, and the ping timer
        // starts at the heartbeat rate the server sent.
        VoiceRoomManager.currentInstance().setGroupLinkUp(false);
        startPing(heartbeatRate);
        
        if (null != FenberixActivity.instance) {
            Message message = FenberixActivity.instance.timerHandler.obtainMessage(33554433);
            message.arg1 = 1;
            message.sendToTarget();
        }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Result of logging in to the group voice room.
     */
    @SuppressWarnings("rawtypes")
    final void onVoiceRoomLogin(Map respMap) {
        // As on the group control link, a login result ends the reconnect attempts.
        if (null != VoiceRoomManager.currentInstance()) {
            VoiceRoomManager.currentInstance().groupRetryCount = 0;
        }
        // Full processing runs only while auto-reconnect is set. Once a successful login has
        // cleared it, a later response only restarts the heartbeat, using the rate stored by
        // setState at the earlier success, and its fields are not parsed.
        if (null != VoiceRoomManager.currentInstance() && !VoiceRoomManager.currentInstance().isAutoReconnect()) {
            SdkLog.verbose("SubRoomListener", "判断是否是掉线重连操作" );
            startHeartbeat(RoomSession.getInstance().getState());
            return;
        }
            
        // 错误
        if (DataPackageUtils.hasError(respMap)) {
            // Errors re-enable auto-reconnect and go to GuildActivity when currentMicId is 1, to
            // HallActivity when it is 2, and otherwise to FenberixActivity, all with the same what
            // code.
            VoiceRoomManager.currentInstance().setAutoReconnect(true);
            
            if (RoomHelper.currentMicId == 1) {
                if (null != GuildActivity.instance) {
                    Message message = GuildActivity.instance.menuHandler.obtainMessage(50331649);
                    message.arg1 = -1;
                    message.arg2 = ByteUtil.getInt((byte[]) respMap.get(208), 0);
                    message.obj = DataPackageUtils.getErrorMessage(respMap);
                    message.sendToTarget();
                }
            } else if (RoomHelper.currentMicId == 2) {
                if (null != HallActivity.instance) {
                    Message message = HallActivity.instance.picHandler.obtainMessage(50331649);
                    message.arg1 = -1;
                    message.arg2 = ByteUtil.getInt((byte[]) respMap.get(208), 0);
                    message.obj = DataPackageUtils.getErrorMessage(respMap);
                    message.sendToTarget();
                }
            } else {
                if (null != FenberixActivity.instance) {
                    Message message = FenberixActivity.instance.timerHandler.obtainMessage(50331649);
                    message.arg1 = -1;
                    message.arg2 = ByteUtil.getInt((byte[]) respMap.get(208), 0);
                    message.obj = DataPackageUtils.getErrorMessage(respMap);
                    message.sendToTarget();
                }
            }
            
            return;
        }
        
        try {
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);

            // 心跳频率
            int heartbeatRateInt = ByteUtil.getUnsignedShort((byte[]) respMap.get(2), 0);
            short heartbeatRate = (short) heartbeatRateInt;

            // 当前时间
            int currTime = ByteUtil.getInt((byte[]) respMap.get(3), 0);

            // 登录服务器设备ID
            int serverDeviceIdInt = ByteUtil.getUnsignedShort((byte[]) respMap.get(4), 0);
            short serverDeviceId = (short) serverDeviceIdInt;

            SdkLog.verbose("SubRoomListener", "语音房间登录成功" );
            SdkLog.verbose("SubRoomListener", "房间ID："+ roomId);
            SdkLog.verbose("SubRoomListener", "心跳频率："+ heartbeatRate);
            SdkLog.verbose("SubRoomListener", "当前时间："+ currTime);
            SdkLog.verbose("SubRoomListener", "登录服务器设备ID："+ serverDeviceId);

            RoomSession.updateTime = System.currentTimeMillis();
            
            // Clearing auto-reconnect here is what lets onError reconnect the voice room (channel
            // 5) after a later drop.
            VoiceRoomManager.currentInstance().setAutoReconnect(false);
            RoomSession.getInstance().setState(heartbeatRate);
            RoomSession.getInstance().setJoinMode(currTime);
            
            VoiceRoomManager.currentInstance().resetRoomState();
            if (!RoomSession.getInstance().isReady()
                && (RoomSession.getInstance().isEnabled() || null != HallActivity.instance))
            {
                // Idle mode is entered only when the session is not ready and either it is enabled
                // or a HallActivity instance exists.
                VoiceRoomManager.currentInstance().enterIdleMode();
            }
            
            // Both audio managers are released before AudioExtManager.init runs, so init never
            // runs while the previous instances are still active.
            if (null != AudioManager.getInstance()) {
                AudioManager.getInstance().release();
            }
            if (null != AudioExtManager.getInstance()) {
                AudioExtManager.getInstance().release();
            }
            AudioExtManager.init();

            // startHeartbeat also cancels the ping timer started by onLoginRoom.
            startHeartbeat(heartbeatRate);

            if (null != FenberixActivity.instance) {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(50331649);
                message.arg1 = 1;
                message.sendToTarget();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops both timers. Calling it again, with both fields already null, does nothing.
     */
    @Override
    public void onSuccess() {
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (null != pingTimer) {
            pingTimer.cancel();
            pingTimer = null;
        }
    }

    /**
     * Runs on the caller's thread and only queues work. The handler processes each InfoWrapper on
     * the looper thread, one message at a time and in arrival order, with the session number in
     * arg1.
     */
    @Override
    public void onResponse(InfoWrapper info, int sessionNo) {
        Message message = this.handler.obtainMessage(0);
        message.arg1 = sessionNo;
        message.obj = info;
        message.sendToTarget();
    }

    /**
     * The group links report channel 5 (group voice room) and channel 4 (group control link).
     */
    @Override
    public void onError(Exception e, int channel) {
        // The manager may be null; both branches check for that before using it.
        VoiceRoomManager manager = VoiceRoomManager.currentInstance();

        if (channel == 5) {
            SdkLog.verbose("SubRoomListener", "语音房间掉线了");

            // The group voice room is reconnected only with a manager present, while logged in
            // (auto-reconnect flag cleared by onVoiceRoomLogin) and receiving not blocked.
            if (null == manager || manager.isAutoReconnect() || RoomHelper.receiveBlocked) {
                SdkLog.debug("SubRoomListener", "语音房间掉线了 不需要重新连接语音房间");
            }
            else {
                SdkLog.debug("SubRoomListener", "开始 重新连接 语音房间");
                manager.reconnectGroupRoom();
            }

        }
        else if (channel == 4) {
            SdkLog.verbose("SubRoomListener", "语音房间(控制连接)掉线了");
            // The group control link is reconnected only while isGroupLinkUp is false.
            if (null != manager && !manager.isGroupLinkUp()) {
                manager.reconnectGroupControl();
            }
        }
    }

    /**
     * Speaker list of a sub-room; field 3 holds TLV-grouped speaker records.
     */
    @SuppressWarnings("rawtypes")
    public void onSpeakList(Map respMap) {
        
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        try {
        
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);

        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);

        // 用户信息
        byte[] speakInfoBuf = (byte[]) respMap.get(3);

        SdkLog.verbose("SubRoomListener", "子房间用户说话列表");
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID："+ subRoomId);

        ArrayList<SpeakInfo> speakInfoList = null;

        // Without field 3, speakInfoList stays null, which later counts as nobody speaking.
        if (null != speakInfoBuf) {
            SdkLog.verbose("SubRoomListener", "speakInfoBuf size " + speakInfoBuf.length);

            if (null != speakInfoBuf) {
                speakInfoList = (ArrayList<SpeakInfo>) SpeakInfo.parseSpeakInfos(TlvReader.parseGroups(speakInfoBuf));
                SdkLog.verbose("SubRoomListener", "子房间用户说话数量："+ speakInfoList.size());
            }
        } else {
            SdkLog.verbose("SubRoomListener", "speakInfoBuf == null ");
        }

        // Only the first parsed entry is treated as the current speaker. A notice for a different
        // sub-room, or an empty list, resets the selected seat to -1 and sends what 2.
        if (subRoomId == RoomSession.getInstance().getCurrentIndex()) {
            if (null != speakInfoList && speakInfoList.size() != 0) {
                if (null != DiscussGroupActivity.instance) {
                    Message message = DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
                    message.obj = speakInfoList.get(0).getSpeakerId();
                    message.sendToTarget();
                }
                // 保存当前说话者ID
                RoomSession.getInstance().setSelectedSeat(speakInfoList.get(0).getSpeakerId());
                SdkLog.debug("SubRoomListener", "当前说话人ID" + speakInfoList.get(0).getSpeakerId());
            }
            else {
                SdkLog.debug("SubRoomListener", "没人说话了");
                // 保存当前说话者ID
                RoomSession.getInstance().setSelectedSeat(-1);
                
                if (null != DiscussGroupActivity.instance) {
                    DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
                }
            }
        }
        else {
            SdkLog.debug("SubRoomListener", "没人说话了");
            // 保存当前说话者ID
            RoomSession.getInstance().setSelectedSeat(-1);
            
            if (null != DiscussGroupActivity.instance) {
                DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
            }
        }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    /**
     * Result of closing a sub-room mic; fields 1 to 3 are room, sub-room and user.
     */
    @SuppressWarnings("rawtypes")
    public void onMuteSubRoom(Map respMap) {
        
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "语音子房间关麦错误");
            return;
        }
        
        try {
        
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            // 子房间ID
            int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            // 用户ID
            int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
            
            SdkLog.verbose("SubRoomListener", "语音子房间关麦成功");
            SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
            SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
            SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
            
            // A user id of -1 posts nothing; any other id sends the same what 2 that onSpeakList
            // uses when nobody speaks.
            if (userId != -1) {
                if (null != DiscussGroupActivity.instance) {
                    DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("rawtypes")
    public void onUnmuteSubRoom(Map respMap) {
        
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "语音子房间开麦错误");
            return;
        }
        
        try {
        
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
        
        // 当前说话用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
        
        SdkLog.verbose("SubRoomListener", "语音子房间开麦成功");
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
        SdkLog.verbose("SubRoomListener", "当前说话用户ID: " + userId);
        
        // Acts only with upload enabled and when the reported speaker is 0 or this member. For
        // example, with a user id of 0 the message below carries this member's own id.
        if (RoomHelper.uploadEnabled && (0 == userId || RoomSession.getInstance().getCurrentMemberId() == userId)) {
            if (null != DiscussGroupActivity.instance) {
                DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(1048583);
                if (RoomHelper.uploadEnabled) {
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(1048579);
                } else {
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(1048580);
                }
                Message message = DiscussGroupActivity.instance.voiceHandler.obtainMessage(1048592);
                if (0 == userId) {
                    message.obj = RoomSession.getInstance().getCurrentMemberId();
                } else {
                    message.obj = userId;
                }
                message.sendToTarget();
                
            }
            
            // Recording starts only if an AudioExtManager instance exists; discussing is set just
            // before it starts, using the manager's secondary state.
            if (null != AudioExtManager.getInstance()) {
                RoomHelper.discussing = true;
                AudioExtManager.getInstance().startRecord(VoiceRoomManager.currentInstance().getSecondaryState());
            }
            
        }
        
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    

    /**
     * Result of a pass-through send. Field 2 is passed on as the inviter id, field 3 is the UTF-8
     * payload, and field 1 is read without being kept.
     */
    @SuppressWarnings("rawtypes")
    public void onPassThroughResult(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "透传解析 错误");
            return;
        }
        
        try {
        
            ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            int errorCode = ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            byte[] _dataBuf = (byte[]) respMap.get(3);
        
            SdkLog.verbose("SubRoomListener", "解析错误透传结果 成功" );
            // The payload is decoded as UTF-8 and routed by its four-letter prefix in
            // notifyInviteFailed. A short or malformed payload throws inside that call and ends up
            // in the catch below.
            String msg = new String(_dataBuf, "UTF-8");
            SdkLog.verbose("SubRoomListener", "透传数据: " + new String(_dataBuf, "UTF-8"));
            notifyInviteFailed(msg, errorCode);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Incoming pass-through notice: field 1 is the room id, field 4 the sub-room id and field 3
     * the UTF-8 payload. Field 2 is not read.
     */
    @SuppressWarnings("rawtypes")
    public void onPassThrough(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "透传 错误" );
            SdkLog.verbose("SubRoomListener", "\u900f\u4f20 \u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            return;
        }
        
        try {
        
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            // 子房间ID
            int subRoomId = ByteUtil.getInt((byte[]) respMap.get(4), 0);
            
            byte[] _dataBuf = (byte[]) respMap.get(3);
        
            SdkLog.verbose("SubRoomListener", "透传 成功" );
            SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
            String msg = new String(_dataBuf, "UTF-8");
            SdkLog.verbose("SubRoomListener", "透传数据: " + new String(_dataBuf, "UTF-8"));
            dispatchSubRoomNotice(msg, roomId, subRoomId);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields 1 and 2 are decoded only so that a malformed packet throws before the success message
     * is sent.
     */
    @SuppressWarnings("rawtypes")
    public void onKickUser(Map respMap) {
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "踢人错误" );
            return;
        }
        
        try {
        
            ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            // 用户ID
            int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
            
            SdkLog.verbose("SubRoomListener", "踢人成功" );
            SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
            
            if (null != DiscussGroupActivity.instance) {
                DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(1048617);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Notice of a member being kicked from a sub-room; field 3 is the user who kicked and field 4
     * the user kicked.
     */
    @SuppressWarnings("rawtypes")
    public void onKickFromSubRoom(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "OOOOOOOOO" );
            SdkLog.verbose("SubRoomListener", "踢出子房间错误" );
            return;
        }
        
        try {
                
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            // 子房间ID
            int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            // 用户ID
            int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
            
            // 被踢用户ID
            int kickedUserId = ByteUtil.getInt((byte[]) respMap.get(4), 0);
            
            // When this member is the one kicked, the local database rows for the room and
            // sub-room are deleted first. The list screens are then notified, preferring
            // DiscussGroupListExtActivity over AttentionActvity. The group screen is notified
            // next, or FenberixActivity if the group screen is not open.
            if (kickedUserId == RoomSession.getInstance().getCurrentMemberId()) {
                
                // 删除数据库
                DiscussionGroupDao.deleteGroup(roomId, subRoomId);
                DiscussionUserDao.deleteRoomUsers(roomId, subRoomId);
                
                // 通知列表
                if (null != DiscussGroupListExtActivity.instance) {
                    DiscussGroupListExtActivity.instance.handler.sendEmptyMessage(1048658);
                } else {
                    if (null != AttentionActvity.instance) {
                        AttentionActvity.instance.handler.sendEmptyMessage(1048658);
                    }
                }
                if (null != DiscussGroupActivity.instance) {
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(23);
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(66);
                    DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(6);
                }
                else {
                    if (null != FenberixActivity.instance) {
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(23);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(66);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(1048660);
                    }
                }
                
                SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
                SdkLog.verbose("SubRoomListener", "踢出子房间");
                SdkLog.verbose("SubRoomListener", userId +"把您踢出子房间");
                String speakName_ = "";
                // 名字查不到，没关系，不影响后面的逻辑
                for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
                    int id = HelpDialog.speakerList.get(i).userId;
                    if (userId == id) {
                        speakName_ = HelpDialog.speakerList.get(i).nickname;
                    }
                }
                if (null != FenberixActivity.instance) {
                    FenberixActivity.instance.rejectMessage = "您被踢出当前语音群组!";
                    new ToastHelper();
                    ToastHelper.show(FenberixActivity.instance);
                    FenberixActivity.instance.timerHandler.sendEmptyMessage(1048632);
                } 

                // 清空成员列表
                HelpDialog.speakerList.clear();
                
                HelpDialog.memberList.clear();
                
                RoomSession.getInstance().setCurrentIndex(-1);
                RoomSession.getInstance().setMicOpen(false);
                
                if (null != DiscussGroupActivity.instance) {
                    DiscussGroupActivity.instance.finish();
                }
                
            } else {
                
                // Kicks of other members go only to FenberixActivity, with the kicked id in obj
                // and the room and sub-room ids in arg1 and arg2.
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048664);
                message.obj = kickedUserId;
                message.arg1 = roomId;
                message.arg2 = subRoomId;
                message.sendToTarget();
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notice that a sub-room leader was appointed; field 3 is the leader id.
     */
    @SuppressWarnings("rawtypes")
    public void onLeaderAppointed(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        try {
            
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
        
        // 子房间管理者ID
        int leaderId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
        
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
        SdkLog.verbose("SubRoomListener", "子房间管理者ID: " + leaderId);
        
        // The leader id is stored only when both the sub-room and the room id match the session,
        // with the room id compared against getRetryCount.
        if (subRoomId == RoomSession.getInstance().getCurrentIndex() && roomId == RoomSession.getInstance().getRetryCount()) {
            // 设置子房间队长ID
            RoomSession.getInstance().setPendingCount(leaderId);
        }
        
        // 判断自己是否为子房间管理者
        if (leaderId == RoomSession.getInstance().getCurrentMemberId()) {
            RoomSession.getInstance().setMicOpen(true);
            
        } else {
            RoomSession.getInstance().setMicOpen(false);
        }
        
        String strIp = "";
        
        int num = -1;
        // 设置子房间成员 队长标志
        for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
            HelpDialog.speakerList.get(i).online = false;
            if (leaderId == HelpDialog.speakerList.get(i).userId) {
                HelpDialog.speakerList.get(i).online = true;
                
                String _strIp = HelpDialog.speakerList.get(i).nickname;
                if (leaderId == RoomSession.getInstance().getCurrentMemberId()) {
                    strIp = _strIp;
                    num = i;
                }
                 else {
                     _strIp = RoomHelper.extractBetweenMarkers(_strIp);
                     strIp = _strIp;
                     num = i;
                }
            }
        }
        
        // The toast appears only when the leader was found in the speaker list, but message 67 is
        // posted either way.
        if (num != -1 && null != DiscussGroupActivity.instance) {
            Toast.makeText(DiscussGroupActivity.instance, strIp + "被授权为队长 ", 3000).show();
        }
        
        if (null != DiscussGroupActivity.instance) {
            Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(67);
            message.obj = leaderId;
            message.sendToTarget();
        }
        
        SdkLog.verbose("SubRoomListener", leaderId + "队长任命成功");
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Notice that a manager was appointed; field 1 is the manager id.
     */
    @SuppressWarnings("rawtypes")
    public void onManagerAppointed(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "子房间室长任命错误" );
            return;
        }
        
        try {
        
        // 用户ID
        int mamagerId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        SdkLog.verbose("SubRoomListener", "子房间室长任命成功");
        SdkLog.verbose("SubRoomListener", "用户ID: " + mamagerId);
        // The mic is closed before the id is checked, even when this member is the new manager.
        // Only another member's appointment posts message 67.
        RoomSession.getInstance().setMicOpen(false);
        if (mamagerId != RoomSession.getInstance().getCurrentMemberId()) {
            if (null != DiscussGroupActivity.instance) {
                Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(67);
                message.obj = mamagerId;
                message.sendToTarget();
            } else {
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(67);
                message.obj = mamagerId;
                message.sendToTarget();
            }
        }
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Notice that a member left a sub-room; field 3 is the user who left.
     */
    @SuppressWarnings("rawtypes")
    public void onUserLeft(Map respMap) {
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        try {
        
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
        
        // 离开用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
        
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
        SdkLog.verbose("SubRoomListener", "用户ID: " + userId);

        SdkLog.verbose("SubRoomListener", "接收到 有人离开语音子房间 通知 用户ID: " + userId);

        // 寻找要删除的成员
        int number = -1;
        String speakName = "";
        // A removal happens only for the current sub-room and only for another member; a leave
        // notice about this member changes nothing here.
        if (subRoomId == RoomSession.getInstance().getCurrentIndex()) {
            if (userId == RoomSession.getInstance().getCurrentMemberId()) {
                
            } else {
                // The loop does not stop at a match, so with duplicate ids the last matching index
                // is removed.
                for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
                    int id = HelpDialog.speakerList.get(i).userId;
                    if (userId == id) {
                        speakName = HelpDialog.speakerList.get(i).nickname;
                        number = i;
                    }
                }
            }
        }
        
        
        if (number != -1) {
            HelpDialog.speakerList.remove(number);
            
            String nickname = RoomHelper.extractBetweenMarkers(speakName);
            if (null != DiscussGroupActivity.instance) {
                Toast.makeText(DiscussGroupActivity.instance, nickname + "离开语音群组了", 2000).show();
            }
            
            // 删除成员并且更新界面
            if (null != DiscussGroupActivity.instance) {
                Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(1048677);
                message.obj = userId;
                message.sendToTarget();
            }
            

            
        }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of leaving a sub-room.
     */
    @SuppressWarnings({"rawtypes"})
    public void onLeaveSubRoom(Map respMap) {
        
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "离开子房间错误" );
            
            if (null != FenberixActivity.instance) {
                FenberixActivity.instance.uiHandler.sendEmptyMessage(33554472);
            }
            return;
        }
        
        try {
        
        // 用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        SdkLog.verbose("SubRoomListener", "离开语音子房间成功 用户ID: " + userId);
        SdkLog.verbose("SubRoomListener", "离开子房间成功");
        SdkLog.verbose("SubRoomListener", "用户ID: " + userId);

        if (null != VoiceRoomManager.currentInstance()) {
            // A successful leave reports sub-room 0 to the manager, passing the session's retry
            // count and member id as the first two arguments.
            VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId(), 0);
        }
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notice that a member joined a sub-room; field 4 is a C-style nickname.
     */
    @SuppressWarnings("rawtypes")
    public void onUserJoined(Map respMap) {
        // 如果错误
        if (DataPackageUtils.hasError(respMap)) {
            return;
        }
        
        try {
        
        // 房间ID
        int roomId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 子房间ID
        int subRoomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
        
        // 加入用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
        
        // 用户昵称
        byte[] bufferName = (byte[]) respMap.get(4);
        String nickname = ByteUtil.readCString(bufferName);
        
        SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
        SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
        SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
        SdkLog.verbose("SubRoomListener", "用户昵称：" + nickname);

        SdkLog.verbose("SubRoomListener", "接收到 有人加入语音子房间 通知 用户ID: " + userId);
        
        MemberInfoBean bean = new MemberInfoBean();
        bean.userId = userId;
        if (userId == RoomSession.getInstance().getCurrentMemberId()) {
            // This member is always listed under the fixed label "我", never under the server
            // nickname.
            bean.nickname = "我";
        }
        else {
            bean.nickname = nickname;
        }  

        // A repeated join notice for a listed user changes nothing here, but still posts the final
        // message to FenberixActivity.
        boolean bool = false;
        for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
            int id = HelpDialog.speakerList.get(i).userId;
            if (userId == id) {
                bool = true;
            }
        }
        
        if (!bool) {
            
            // 当添加的用户超越最大值时
            if (HelpDialog.speakerList.size() >= 5) {
                return;
            }
            
            // 将当前用户添加到用户列表
            HelpDialog.speakerList.add(bean);
            
            // 将发言用户信息添加到数据库
            if (!DiscussionUserDao.hasUser(roomId, subRoomId, userId)) {
                long over = DiscussionUserDao.insertUser(roomId, subRoomId, userId, nickname);
                if (over == -1) {
                    // 如果插入数据失败
                }
                
                if (null != DiscussGroupActivity.instance) {
                    MemberInfoBean infoBean = new MemberInfoBean();
                    infoBean.userId = userId;
                    infoBean.nickname = nickname;
                    Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(1048615);
                    message.obj = infoBean;
                    message.sendToTarget();
                }
            }
            
            // 如果队列中没有自己，自己永远排到第一个
            if (!isMember(RoomSession.getInstance().getCurrentMemberId())) {
                MemberInfoBean member = new MemberInfoBean();
                member.userId = RoomSession.getInstance().getCurrentMemberId();
                member.nickname = "我";
                HelpDialog.speakerList.add(0, member);
            }
            
            // 更新成员视图
            if (null != DiscussGroupActivity.instance) {
                Message message = DiscussGroupActivity.instance.messageHandler.obtainMessage(1048656);
                message.obj = bean.userId;
                message.sendToTarget();
                
                message = DiscussGroupActivity.instance.messageHandler.obtainMessage(34);
                message.obj = RoomSession.getInstance().getCurrentIndex();
                message.sendToTarget();

                message = DiscussGroupActivity.instance.messageHandler.obtainMessage(71);
                message.obj = 1;
                message.sendToTarget();
            }
            

            if (userId != RoomSession.getInstance().getCurrentMemberId()) {
                // bean is the same object already placed in the list, so rewriting its nickname
                // also changes the listed name.
                bean.nickname = RoomHelper.extractBetweenMarkers(bean.nickname);
                if (null != DiscussGroupActivity.instance) {
                    Toast.makeText(DiscussGroupActivity.instance, bean.nickname + "进入到了语音群组", 2000).show();
                }
                
                // The extra what 1048617 is sent only while this member's mic is open.
                if (RoomSession.getInstance().isMicOpen()) {
                    if (null != DiscussGroupActivity.instance) {
                        DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(1048617);
                    }
                }
            }
        }
        
        SdkLog.verbose("SubRoomListener", userId + "加入语音子房间成功");
        SdkLog.verbose("SubRoomListener", nickname + "加入语音子房间成功");
        
        if (null != FenberixActivity.instance) {

            Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048656);
            message.obj = bean.userId;
            message.sendToTarget();
        }
        
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of joining a sub-room.
     */
    @SuppressWarnings("rawtypes")
    public void onJoinSubRoom(Map respMap) {
        
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "加入子房间错误" );
            
            if (null != FenberixActivity.instance) {
                // Failure posts what 33554439 with arg1 -1, the field-208 error code in arg2 and
                // the error text in obj.
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(33554439);
                message.arg1 = -1;
                message.arg2 = ByteUtil.getInt((byte[]) respMap.get(208), 0);
                message.obj = DataPackageUtils.getErrorMessage(respMap);
                message.sendToTarget();
            }
            return;
        }
        
        try {
        
        // 用户ID
        int userId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
        
        // 登录用户列表信息
        byte[] memberInfo = (byte[]) respMap.get(2);
        
        // 子房间管理者ID
        int leaderId = ByteUtil.getInt((byte[]) respMap.get(4), 0);
        
        SdkLog.verbose("SubRoomListener", "加入子房间成功");
        SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
        SdkLog.verbose("SubRoomListener", "子房间管理者ID: " + leaderId);
        
        // 保存子房间管理者ID
        RoomSession.getInstance().setPendingCount(leaderId);

        List<MemberInfoBean> list = new ArrayList<MemberInfoBean>();
        if (null != list) {
             list = MemberInfoBean.parseInfoList(TlvReader.parseGroups(memberInfo));
        }        

        // Field 1's user id sets the "我" label, and the leader is marked online.
        if (list.size() != 0) {
            // 标记自己和队长
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).userId == userId) {
                    list.get(i).nickname = "我";
                }
                if (list.get(i).userId == leaderId) {
                    list.get(i).online = true;
                }
            }
        }
        
        // 判断自己是否为子房间的队长
        if (leaderId == RoomSession.getInstance().getCurrentMemberId()) {
            RoomSession.getInstance().setMicOpen(true);
            
        } else {
            RoomSession.getInstance().setMicOpen(false);
        }
        
        // The parsed list fully replaces the shared speaker list; the same element objects are
        // also sent to FenberixActivity as message 69.
        HelpDialog.speakerList.clear();
        HelpDialog.speakerList.addAll(list);
        
        if (null != FenberixActivity.instance) {
            
            // The session index is not changed by this handler, so message 34 carries whatever
            // index was already set.
            Message message = FenberixActivity.instance.timerHandler.obtainMessage(34);
            message.obj = RoomSession.getInstance().getCurrentIndex();
            message.sendToTarget();

            message = FenberixActivity.instance.timerHandler.obtainMessage(69);
            message.obj = list;
            message.sendToTarget();
            
            message = FenberixActivity.instance.timerHandler.obtainMessage(71);
            message.obj = 1;
            message.sendToTarget();

        }
        
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result of creating a sub-room and inviting users; fields 1 to 3 are user, room and sub-room.
     */
    @SuppressWarnings("rawtypes")
    public void onCreateSubRoom(Map respMap) {
        if (DataPackageUtils.hasError(respMap)) {
            SdkLog.verbose("SubRoomListener", "创建子房间并邀请用户加入错误" );
            // 邀请失败：待邀请的好友列表作废，之后的聊天Id回应不再交给它
            if (FenberixActivity.instance != null) {
                FenberixActivity.instance.friendList.clear();
            }
            return;
        }
        
        try {
                
            // 用户ID
            int userId = ByteUtil.getInt((byte[]) respMap.get(1), 0);
            
            // 房间ID
            int roomId = ByteUtil.getInt((byte[]) respMap.get(2), 0);
            
            // 子房间ID
            int subRoomId = ByteUtil.getInt((byte[]) respMap.get(3), 0);
            
            SdkLog.verbose("SubRoomListener", "创建子房间并邀请用户加入成功");
            SdkLog.verbose("SubRoomListener", "用户ID: " + userId);
            SdkLog.verbose("SubRoomListener", "房间ID: " + roomId);
            SdkLog.verbose("SubRoomListener", "子房间ID: " + subRoomId);
            
            // The creator enters the new sub-room with the mic open and is added to the speaker
            // list once, marked online.
            RoomSession.getInstance().setCurrentIndex(subRoomId);
            RoomSession.getInstance().setMicOpen(true);
            // 将自己添加到列表
            MemberInfoBean bean = new MemberInfoBean();
            bean.userId = userId;
            bean.nickname = "我";
            bean.online = true;
            if (!isMember(userId)) {
                HelpDialog.speakerList.add(bean);
            }
            
            // An analytics event is logged only for a positive sub-room id, carrying the device id
            // and the sub-room id.
            if (subRoomId > 0) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("MIME", RoomHelper.getDeviceId());
                map.put("SUBROOMID", subRoomId + "");
                com.umeng.a.a_2.a(FenberixActivity.instance, "CREATE_GROUP_SUCC", map);
            }
            
            // Only one message is posted, chosen in this order: friendList, memberList,
            // member.userId, myInfo.userId. If all are empty, nothing is posted.
            if (FenberixActivity.instance.friendList.size() > 0) {
                
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048645);
                message.obj = subRoomId;
                message.sendToTarget();
                
            } else if (FenberixActivity.instance.memberList.size() > 0) {
            
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048646);
                message.obj = subRoomId;
                message.sendToTarget();
                

            } else if (FenberixActivity.instance.member.userId != 0) {
                
                Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048647);
                message.obj = subRoomId;
                message.sendToTarget();

            } else if (FenberixActivity.instance.myInfo.userId != 0) {

                Message message = FenberixActivity.instance.timerHandler.obtainMessage(1048648);
                message.obj = subRoomId;
                message.sendToTarget();
            }
            
            // Finally the manager is told about the new sub-room, using the session's retry count
            // and member id, the same way onLeaveSubRoom reports 0.
            if (null != VoiceRoomManager.currentInstance()) {
                VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId(), subRoomId);
            }
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
