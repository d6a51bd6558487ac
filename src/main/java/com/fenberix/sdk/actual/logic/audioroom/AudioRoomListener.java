/*
 * Receives decoded packets from the audio-room, control and IMChat links as maps of integer tags
 * to byte arrays. It parses them with ByteUtil and TlvReader, then updates the RoomSession
 * singleton, the static voice buffers and the HelpDialog speaker and member lists. It reports the
 * outcome to live activity instances as Message objects posted on their handlers. Login results
 * start the link heartbeats through startHeartbeat, scheduleTimerShort and scheduleTimer, and
 * onSuccess releases the buffers and timers again. Raw callbacks from onResponse are re-posted to
 * AudioRoomHandler on the LooperThread built in the constructor. onError asks VoiceRoomManager to
 * reconnect a dropped link depending on the enable flags that the login and leave handlers set,
 * and much of the state is static so every listener instance shares it.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.jitter.AudioSink;
import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.AnchorPhoto;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.model.SpeakInfo;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.HeartbeatScheduler;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.ChatMsgDao;
import com.fenberix.sdk.actual.util.dao.DiscussionGroupDao;
import com.fenberix.sdk.actual.util.dao.DiscussionUserDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;
import com.fenberix.waya.ApplyMicrophoneListActivity;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.GroupMemberListActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.InviteFormDialog;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.NearestMemberListExtActivity;
import com.fenberix.waya.RunAcrossBoysListActivity;
import com.fenberix.waya.TempAdminListActivity;
import com.fenberix.waya.attention.AttentionActvity;
import com.fenberix.waya.attention.ChatMessage;
import com.fenberix.waya.attention.ChatOtherActivity;
import com.fenberix.waya.attention.InviteOverlay;
import com.fenberix.waya.attention.UserIdPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 语音房间消息监听 / 语音房间消息回调实现
 *
 * Handles the voice room protocol results: responses and notifications of the audio room
 * connections, room and sub-room callbacks, and the IMChat replies.
 *     1. 房间成员相关事件处理
 *     2. 房间消息相关事件处理
 * Handlers of decoded room packets read their fields as byte[] keyed by integer tags. Each handler
 * does nothing, or only resets state, when DataPackageUtils.hasError reports a failure. Parse
 * failures are caught and printed, so one bad packet does not stop later ones.
 * Server notifications are relayed to whichever screens currently have a live static instance. A
 * screen whose instance is null receives nothing, and nothing is queued for it.
 */
public class AudioRoomListener implements RoomCallback {

    /**
     * Heartbeat timer of the audio link. startHeartbeat replaces it with a fresh Timer on every
     * audio login result and every rejoin, and onSuccess cancels it.
     */
    private Timer heartbeatTimer;

    // Also the control and IMChat heartbeat timer of scheduleTimerShort / scheduleTimer.
    private Timer heartbeatTimer2;

    // The IMChat link's one heartbeat timer, whichever listener's login started it.
    private static Timer imHeartbeatTimer;

    private final int mode = 0;

    /**
     * Static, so each new AudioRoomListener replaces it. onAudioData forwards sub-room and member
     * voice to whichever data listener the most recent constructor received.
     */
    static AudioDataListener audioChannel; // AMR音频监听

    /**
     * Counted only for logging. onAudioData resets it to 0 once it reaches Integer.MAX_VALUE,
     * before the post-increment in the log call, so the logged count does not overflow to a
     * negative number; handleJoinResult also zeroes it.
     */
    public static int amrPacketCount = 0; // AMR音频包计数
    /**
     * AAC counterpart of amrPacketCount, wrapped the same way in onAudioData2 and zeroed by
     * handleJoinResult.
     */
    public static int packetCount = 0;

    static int eventCounter = 0;

    static int count = 0;

    static int counter = 0;

    public static int sessionState = 0;

    /**
     * 语音缓存 (AAC语音池) and 兼用的语音缓存 (备份音频对象，在未接入频道期间使用).
     * Static, so they are shared by every listener instance and released in onSuccess. onSpeakList
     * clears them when speaking starts outside a ready room, and they are cleared on every
     * successful sub-room join, so frames buffered in the previous room are not played in the new
     * one.
     */
    public static JitterBuffer captureDevice = null; // 音频缓存队列
    /** 语音缓存的方法 */
    private static AudioSink defaultPrimaryHandler = new AudioSendCallback();

    /**
     * AMR buffer fed by onAudioData with frames that are not forwarded to audioChannel.
     * handleJoinResult and resetPools both build it with the arguments 5, 100, amrCodec and 1.
     */
    public static JitterBuffer backupVoiceSession = null;

    /** 兼用语音缓存接口 */
    private static AudioSink amrCodec = new AudioSendFallbackCallback();

    /**
     * Takes the PCM that the codec decoded from backupVoiceSession's AMR data (time -1, see
     * PcmForwarder) and queues it in backupVoiceSession, whose play loop then plays it.
     */
    static PcmReceiver pcmReceiver = new BackupPcmReceiver();

    private boolean firstLogin = true; // 是否第一次登陆

    private byte[] lastPayload = null;

    private boolean connected = true;

    private byte[] buffer = null;

    /**
     * Thread whose looper runs handler; it must exist before the handler is created in the
     * constructor.
     */
    private LooperThread listener;

    /**
     * Receives the what-0 messages posted by onResponse, so response processing leaves the calling
     * thread and runs on the looper of listener.
     */
    private AudioRoomHandler handler;

    /**
     * Each construction overwrites the static audioChannel, so the last listener built decides
     * where forwarded voice goes. The LooperThread is created first because AudioRoomHandler needs
     * its looper.
     */
    public AudioRoomListener(AudioDataListener dataListener) {
        audioChannel = dataListener;
        listener = new LooperThread();
        handler = new AudioRoomHandler(this, listener.getLooper());
    }

    /** 登录语音房间 */

    final void handleJoinResult(Map<Integer, byte[]> pagination) {

        // As for the control link, a login result ends the reconnect attempts of the audio link.
        if (VoiceRoomManager.currentInstance() != null) {
            VoiceRoomManager.currentInstance().controlRetryCount = 0;
        }

        // 语音解码初始化
        if (captureDevice != null) {
            // Any buffer left from an earlier login is released before its replacement is built,
            // so frames queued for the previous session are not carried into the new one.
            captureDevice.release();
            captureDevice = null;
        }

        // Fresh AAC buffer that onAudioData2 feeds. resetPools builds it with the same arguments,
        // so a change here must be made there too.
        captureDevice = new JitterBuffer(20, 300, defaultPrimaryHandler, 2);

        if (backupVoiceSession != null) {
            backupVoiceSession.release();
            backupVoiceSession = null;
        }

        // Fresh AMR buffer built with the same arguments resetPools uses; onAudioData queues
        // frames here when they are not forwarded to audioChannel.
        backupVoiceSession = new JitterBuffer(5, 100, amrCodec, 1);

        // Reassembly state is reset here exactly as onAudioData2 resets it when a packet's
        // deviation field is 0: joiningRoom becomes true and messageCounter 0.
        RoomHelper.joiningRoom = true;
        RoomHelper.messageCounter = 0;
        // connected and buffer get the same reset onAudioData2 applies on a zero deviation;
        // firstLogin and lastPayload are reset alongside them.
        connected = true;
        buffer = null;

        packetCount = 0;
        amrPacketCount = 0;
        firstLogin = true;
        lastPayload = null;

        // VoiceRoomManager keeps voiceEnabled false after a successful audio login (set below) and
        // true after a failed login or a leave. A false value here therefore means the audio link
        // was already logged in, and the result is handled as a reconnect. A null manager skips
        // this branch.
        if (VoiceRoomManager.currentInstance() != null
                && !VoiceRoomManager.currentInstance().isVoiceEnabled()) {
            SdkLog.verbose("AudioRoomListener", "判断是否是掉线重连操作");
            rejoinRoom();
        } else if (DataPackageUtils.hasError(pagination)) {
            // 登录结果有错则直接通知ui层
            VoiceRoomManager.currentInstance().setVoiceEnabled(true);

            // Only one screen gets the failure, chosen in the order DiscussGroupActivity,
            // AttentionActvity, then GuildActivity when the session is ready or HallActivity when
            // it is not. arg1 is -1, arg2 the error code from tag 208 and obj the error text. If
            // the chosen branch's activity is gone, nothing is sent.
            if (DiscussGroupActivity.instance != null) {
                Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(50331649);
                msg.arg1 = -1;
                msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                msg.obj = DataPackageUtils.getErrorMessage(pagination);
                msg.sendToTarget();
            } else if (AttentionActvity.instance != null) {

                Message msg = AttentionActvity.instance.handler.obtainMessage(50331649);
                msg.arg1 = -1;
                msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                msg.obj = DataPackageUtils.getErrorMessage(pagination);
                msg.sendToTarget();

            } else if (RoomSession.getInstance().isReady()) {

                if (GuildActivity.instance != null) {
                    Message msg = GuildActivity.instance.messageHandler.obtainMessage(50331649);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(pagination);
                    msg.sendToTarget();

                }
            } else {

                if (HallActivity.instance != null) {
                    Message msg = HallActivity.instance.picHandler.obtainMessage(50331649);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(pagination);
                    msg.sendToTarget();

                }
            }

        } else {

            try {
                // Tags 1 to 4 carry room id, heartbeat period, server time and device id, going by
                // the log lines. Two-byte fields are read unsigned and then cast to short, so a
                // value above 32767 turns negative: 40000 becomes -25536, and that value reaches
                // startHeartbeat.
                int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                short flag = (short) ByteUtil.getUnsignedShort(pagination.get(0x002), 0);
                int volume = ByteUtil.getInt(pagination.get(0x003), 0);
                short pitch = (short) ByteUtil.getUnsignedShort(pagination.get(0x004), 0);

                SdkLog.verbose("AudioRoomListener", "语音房间登录成功");
                SdkLog.verbose("AudioRoomListener", "房间ID：" + tempId);
                SdkLog.verbose("AudioRoomListener", "心跳频率：" + flag);
                SdkLog.verbose("AudioRoomListener", "当前时间：" + volume);
                SdkLog.verbose("AudioRoomListener", "登录服务器设备ID：" + pitch);

                // Marks when the audio login succeeded.
                RoomSession.updateTime = System.currentTimeMillis();

                // Marks the audio link as logged in. onError reconnects the audio link only while
                // this flag is false, and handleLeaveRoomResult only acts while it is false.
                VoiceRoomManager.currentInstance().setVoiceEnabled(false);

                // The heartbeat period is kept as the session state so rejoinRoom can restart the
                // heartbeat with it later; the server-time field goes to joinMode.
                RoomSession.getInstance().setState(flag);
                RoomSession.getInstance().setJoinMode(volume);

                // The AudioManager is rebuilt only when no sub-room is current (index 0 or below).
                // Inside a sub-room the existing instance is left as it is.
                if (RoomSession.getInstance().getCurrentIndex() <= 0) {
                    if (AudioManager.getInstance() != null) {
                        AudioManager.getInstance().release();
                    }
                    AudioManager.init();
                }

                // Started after the period was stored. Each call cancels and replaces the previous
                // audio heartbeat timer.
                startHeartbeat(flag);

                // On the first run the playback mode is derived and persisted. volumeLevel 1 gives
                // networkType 2 and any other value gives 1. The voice mode is 0 while the play
                // queue filled by onSpeakList is non-empty, and networkType itself otherwise. For
                // example, volumeLevel 1 with an empty queue gives voice mode 2, and both the
                // first-run flag and the music type are then saved.
                if (PreferenceStore.isFirstRun(FenberixActivity.instance)) {

                    if (RoomHelper.volumeLevel == 1) {

                        RoomHelper.networkType = 2;

                        if (RoomSession.getInstance().getPlayQueue() != null
                                && RoomSession.getInstance().getPlayQueue().size() > 0) {
                            VoiceRoomManager.currentInstance().setVoiceMode(0);
                        } else {
                            VoiceRoomManager.currentInstance().setVoiceMode(2);
                        }

                    } else {

                        RoomHelper.networkType = 1;

                        if (RoomSession.getInstance().getPlayQueue() != null
                                && RoomSession.getInstance().getPlayQueue().size() > 0) {
                            VoiceRoomManager.currentInstance().setVoiceMode(0);
                        } else {
                            VoiceRoomManager.currentInstance().setVoiceMode(1);
                        }
                    }
                    PreferenceStore.setFirstRun(FenberixActivity.instance, false);
                    PreferenceStore
                            .setMusicType(FenberixActivity.instance, RoomHelper.networkType);
                } else {
                    // 如果已经登录过，根据PreferenceStore来
                    RoomHelper.networkType = (byte) PreferenceStore
                            .getMusicType(FenberixActivity.instance);

                    // Later runs reuse the stored music type. A closed-music preference forces
                    // voice mode 0, and so does a non-empty play queue. networkType 0 is the value
                    // that onAudioData and onAudioData2 treat as silent mode.
                    if (PreferenceStore.isCloseMusic(FenberixActivity.instance)) {
                        VoiceRoomManager.currentInstance().setVoiceMode(0);
                    } else {
                        if (RoomSession.getInstance().getPlayQueue() != null
                                && RoomSession.getInstance().getPlayQueue().size() > 0) {
                            VoiceRoomManager.currentInstance().setVoiceMode(0);
                        } else {
                            VoiceRoomManager.currentInstance().setVoiceMode(
                                    RoomHelper.networkType);
                        }
                    }
                }

                // 抛回ui线程
                if (DiscussGroupActivity.instance != null) {
                    Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(50331649);
                    msg.arg1 = 1;
                    msg.sendToTarget();
                } else {

                    if (RoomSession.getInstance().isReady()) {

                        if (GuildActivity.instance != null) {
                            Message msg = GuildActivity.instance.messageHandler.obtainMessage(50331649);
                            msg.arg1 = 1;
                            msg.sendToTarget();
                        }
                    } else {

                        if (HallActivity.instance != null) {
                            Message msg = HallActivity.instance.picHandler.obtainMessage(50331649);
                            msg.arg1 = 1;
                            msg.sendToTarget();
                        }
                    }

                    // 关注界面
                    if (AttentionActvity.instance != null && RoomHelper.portrait) {
                        Message msg = AttentionActvity.instance.handler.obtainMessage(50331649);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 掉线重连: the audio link of the room is logged in again, so only the heartbeat is restarted
     * with the period stored by the first login (as SubRoomListener.onVoiceRoomLogin does).
     */
    private void rejoinRoom() {
        startHeartbeat(RoomSession.getInstance().getState());
    }

    /** 登录语音房间(控制连接) */

    final void handleControlLoginResult(Map<Integer, byte[]> pagination) {

        if (VoiceRoomManager.currentInstance() != null) {
            // Every control login result, good or bad, clears roomRetryCount before the result is
            // examined.
            VoiceRoomManager.currentInstance().roomRetryCount = 0;
        }

        boolean result = DataPackageUtils.hasError(pagination);
        if (result) {
            SdkLog.verbose("AudioRoomListener", "登录语音房间(控制连接)失败");
            // controlLinkUp is set true on failure and false on success. onError reconnects the
            // control and IMChat links only while it is false, and handleControlLeaveResult does
            // nothing while it is true.
            VoiceRoomManager.currentInstance().setControlLinkUp(true);

            // Same single-screen routing as the audio-login failure, under message code 33554433.
            if (DiscussGroupActivity.instance != null) {
                Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(33554433);
                msg.arg1 = -1;
                msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                msg.obj = DataPackageUtils.getErrorMessage(pagination);
                msg.sendToTarget();

            } else if (AttentionActvity.instance != null) {
                Message msg = AttentionActvity.instance.handler.obtainMessage(33554433);
                msg.arg1 = -1;
                msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                msg.obj = DataPackageUtils.getErrorMessage(pagination);
                msg.sendToTarget();

            } else if (RoomSession.getInstance().isReady()) {

                if (GuildActivity.instance != null) {
                    Message msg = GuildActivity.instance.messageHandler.obtainMessage(33554433);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(pagination);
                    msg.sendToTarget();

                }
            } else {

                if (HallActivity.instance != null) {
                    Message msg = HallActivity.instance.picHandler.obtainMessage(33554433);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt(pagination.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(pagination);
                    msg.sendToTarget();

                }
            }

        } else {

            try {
                // The reply carries sixteen tags, 0x001 to 0x010. Strings are read with
                // readCString, and tag 0x00B is kept as raw bytes for the member group parse
                // below.
                int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                short flag = (short) ByteUtil.getUnsignedShort(pagination.get(0x002), 0);
                int volume = ByteUtil.getInt(pagination.get(0x003), 0);
                short pitch = (short) ByteUtil.getUnsignedShort(pagination.get(0x004), 0);

                int seqNo = ByteUtil.getInt(pagination.get(0x005), 0);
                int seatNo = ByteUtil.getUnsignedByte(pagination.get(0x006), 0);
                int repeatMode = ByteUtil.getUnsignedByte(pagination.get(0x007), 0);
                int playProgress = ByteUtil.getInt(pagination.get(0x008), 0);

                String headUrl = ByteUtil.readCString(pagination.get(0x009));

                int sendCount = ByteUtil.getInt(pagination.get(0x00A), 0);

                byte[] customerList = pagination.get(0x00B);

                int delayMs = ByteUtil.getInt(pagination.get(0x00C), 0);

                int percent = ByteUtil.getInt(pagination.get(0x00D), 0);

                String tipText = ByteUtil.readCString(pagination.get(0x00E));

                String playIp = ByteUtil.readCString(pagination.get(0x00F));

                // Cast to short like the heartbeat period, so a port above 32767 is stored
                // negative: 50000 becomes -15536, while 8080 is unchanged.
                short playPort = (short) ByteUtil.getUnsignedShort(pagination.get(0x010), 0);

                SdkLog.verbose("AudioRoomListener", "语音房间(控制连接)登录成功");
                SdkLog.verbose("AudioRoomListener", "房间ID：" + tempId);
                SdkLog.verbose("AudioRoomListener", "心跳频率：" + flag);
                SdkLog.verbose("AudioRoomListener", "当前时间：" + volume);
                SdkLog.verbose("AudioRoomListener", "登录服务器设备ID：" + pitch);
                SdkLog.verbose("AudioRoomListener", "最大用户数：" + seqNo);
                SdkLog.verbose("AudioRoomListener", "房间类型：" + seatNo);
                SdkLog.verbose("AudioRoomListener", "语音类型：" + repeatMode);
                SdkLog.verbose("AudioRoomListener", "当前房间人数：" + playProgress);
                SdkLog.verbose("AudioRoomListener", "用户昵称：" + headUrl);
                SdkLog.verbose("AudioRoomListener", "音频码率：" + sendCount);
                SdkLog.verbose("AudioRoomListener", "客服成员：" + customerList);
                SdkLog.verbose("AudioRoomListener", "用户数：" + delayMs);
                SdkLog.verbose("AudioRoomListener", "被禁言秒数：" + percent);
                SdkLog.verbose("AudioRoomListener", "房间名称：" + tipText);
                SdkLog.verbose("AudioRoomListener", "点播服务器地址：" + playIp);
                SdkLog.verbose("AudioRoomListener", "点播服务器端口：" + playPort);

                VoiceRoomManager.currentInstance().setControlLinkUp(false);

                // The parsed values are written into the session. setRepeatMode receives field
                // 0x008, the same setter onOnlineCount later feeds with the live online count.
                // setDelayMs receives field 0x00D, which onMuteTime later overwrites with a fresh
                // mute time.
                RoomSession.createTime = System.currentTimeMillis();
                RoomSession.getInstance().setTempId(tempId);
                RoomSession.getInstance().setFlagShort(flag);
                RoomSession.getInstance().setVolume(volume);
                RoomSession.getInstance().setPitch(seqNo);

                RoomSession.getInstance().setSeqNo(seatNo);
                RoomSession.getInstance().setSeatNo(repeatMode);
                RoomSession.getInstance().setRepeatMode(playProgress);
                RoomSession.getInstance().setPlayProgress(sendCount);

                RoomSession.getInstance().setSendCount(delayMs);

                RoomSession.getInstance().setDelayMs(percent);
                RoomSession.getInstance().setHeadUrl(tipText);
                RoomSession.getInstance().setTipText(playIp);
                RoomSession.getInstance().setHostFlag(playPort);

                // resetCount is 1 while tag 0x00D is positive and 0 otherwise. onMuteNotice and
                // onUnmuteNotice later set the same 1 and 0 when the current member is the one
                // affected.
                if (percent > 0) {
                    RoomSession.resetCount = 1;
                } else {
                    RoomSession.resetCount = 0;
                }

                // Timestamp paired with the value just given to setDelayMs, as onMuteTime also
                // does.
                RoomSession.lastTickTime = System.currentTimeMillis();

                // Member and chat lists are emptied so they are rebuilt from later enter notices
                // and onRoomMemberList for this room.
                RoomSession.getInstance().clearMemberList();
                RoomSession.getInstance().clearChatList();

                ArrayList<MemberBean> seatList = null;

                // Tag 0x00B is parsed as TLV groups into MemberBean records. The seat list is
                // replaced only when the parsed list is non-empty, so a missing or empty tag
                // leaves the previous seat list in place.
                if (customerList != null) {
                    SdkLog.verbose("AudioRoomListener", "customerList size " + customerList.length);
                    if (customerList != null) {
                        seatList = (ArrayList<MemberBean>) MemberBean
                                .parseMemberList(TlvReader.parseGroups(customerList));
                        SdkLog.verbose("AudioRoomListener", "客服数量：" + seatList.size());
                    }
                } else {
                    SdkLog.verbose("AudioRoomListener", "customerBuf == null ");
                }

                if (seatList != null && seatList.size() > 0) {
                    RoomSession.getInstance().setSeatList(seatList);
                }

                if (TempAdminListActivity.instance != null) {
                    TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
                }

                // The control heartbeat uses the same period field as the audio login and replaces
                // any earlier control timer.
                scheduleTimerShort(flag);

                // 抛回ui线程
                if (DiscussGroupActivity.instance != null) {
                    Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(33554433);
                    msg.arg1 = 1;
                    msg.sendToTarget();

                } else {

                    if (RoomSession.getInstance().isReady()) {

                        if (GuildActivity.instance != null) {
                            Message msg = GuildActivity.instance.messageHandler.obtainMessage(33554433);
                            msg.arg1 = 1;
                            msg.sendToTarget();
                        }
                    } else {

                        if (HallActivity.instance != null) {
                            Message msg = HallActivity.instance.picHandler.obtainMessage(33554433);
                            msg.arg1 = 1;
                            msg.sendToTarget();
                        }
                    }

                    // 关注界面
                    if (AttentionActvity.instance != null && RoomHelper.portrait) {
                        Message msg = AttentionActvity.instance.handler.obtainMessage(33554433);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 退出语音房间 */

    final void handleLeaveRoomResult(Map<Integer, byte[]> pagination) {
        // voiceEnabled true is the logged-out state, so a leave result arriving then is ignored.
        if (VoiceRoomManager.currentInstance().isVoiceEnabled()) {

        } else {
            // 退出结果有错不做特殊处理
            boolean result = DataPackageUtils.hasError(pagination);
            // A failed leave changes no state.
            if (result) {
                return;
            } else {
                try {
                    int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                    int userId = ByteUtil.getInt(pagination.get(0x002), 0);

                    SdkLog.verbose("AudioRoomListener", "退出房间成功");
                    SdkLog.verbose("AudioRoomListener", "房间ID: " + tempId);
                    SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);

                    // When the room id equals RoomSession.getRetryCount, only autoReconnect is
                    // set. Any other room id marks the audio link as logged out, which also stops
                    // onError from reconnecting it.
                    if (tempId == RoomSession.getInstance().getRetryCount()) {
                        VoiceRoomManager.currentInstance().setAutoReconnect(true);
                    } else {
                        VoiceRoomManager.currentInstance().setVoiceEnabled(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /** 退出语音房间（控制连接） */

    final void handleControlLeaveResult(Map<Integer, byte[]> pagination) {
        // Nothing happens when the control link is already marked logged out.
        if (VoiceRoomManager.currentInstance().isControlLinkUp()) {

        } else {

            // 退出结果有错不做特殊处理
            boolean result = DataPackageUtils.hasError(pagination);
            if (result) {
                return;
            } else {
                try {
                    int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                    int userId = ByteUtil.getInt(pagination.get(0x002), 0);
                    SdkLog.verbose("AudioRoomListener", "退出房间(控制连接)成功");
                    SdkLog.verbose("AudioRoomListener", "房间ID: " + tempId);
                    SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);

                    // Marks the control link as logged out, which also stops onError from
                    // reconnecting the control or IMChat link.
                    VoiceRoomManager.currentInstance().setControlLinkUp(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

	/**
	 * 接收到服务器的语音消息
	 * 
	 * @param message
	 */
	@SuppressWarnings("static-access")
	final void onAudioData(Map<Object, Object> message) {

			// With the camera on, AMR voice is dropped unless a sub-room is current.
			if(RoomHelper.cameraOn && RoomSession.getInstance().getCurrentIndex() <= 0)return;

			// 判断响应报
			if (DataPackageUtils.hasError(message))
				return;
			
			// Nothing is decoded while playback is disabled.
			if(RoomHelper.playbackEnabled){
				// 解析AMR数据包
				try {
					
					// 获取发送者的身份
					int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

					// 获取语音数据
					byte[] voiceBytes = (byte[]) message.get(2);

					// Tag 1 is the sender, tag 2 the AMR payload and tag 3 an unsigned two-byte
					// value that the log calls the capture deviation.
					int _amrSampleRate = ByteUtil.getUnsignedShort((byte[]) message.get(3), 0);

					// Sender id 1 is mapped to -1, and the three discard branches below apply only
					// to that sender. Muted playback or networkType 0 empties both buffers and
					// frees the codec. An unready room with connectionState 1 empties only
					// captureDevice and frees the codec, leaving backupVoiceSession as it is.
					int uid = ruid == 1 ? -1 : ruid;

					if (RoomHelper.playbackMuted && uid < 0) {
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}

						if (backupVoiceSession != null) {
							backupVoiceSession.clear();
						}

						if (AudioManager.getInstance() != null) {
							AudioManager.getInstance().releaseCodec();
						}
					} else if (RoomHelper.networkType == 0 && uid < 0) {
						SdkLog.verbose("AudioRoomListener", "当前设置为静音模式");
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}
						
						if (backupVoiceSession != null) {
							backupVoiceSession.clear();
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					} else if (! RoomSession.getInstance().isReady() && RoomHelper.connectionState == 1 && uid < 0) {
						if (captureDevice != null) {
							captureDevice.clear();// 清空缓存队列
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					} else {
						
						// Wraps the log counter before it can overflow.
						if(amrPacketCount>= Integer.MAX_VALUE){
							amrPacketCount = 0;
						}
						SdkLog.verbose("AudioRoomListener", "收到AMR语音消息..");

						SdkLog.verbose("AudioBaoTest", "接收到的AMR语音包数量：" + amrPacketCount++);
						SdkLog.verbose("AudioRoomListener", "用户ID: " + uid);
						SdkLog.verbose("AudioRoomListener", "音频数据采集偏差: " + _amrSampleRate);
						
						// A deviation of 0 from sender -1 empties both buffers before this payload
						// is queued, so the payload starts a new queue.
						if(uid<0){
							if(_amrSampleRate == 0){
								if (captureDevice != null) {
									captureDevice.clear();// 清空缓存队列
								}
								if (backupVoiceSession != null) {
									backupVoiceSession.clear();
								}
							}
						}
	
						// The condition groups as (uid >= 0 and room ready) or a sub-room is
						// current. Those frames go to audioChannel with the sender id. The rest,
						// for example sender -1 outside any sub-room, are queued in
						// backupVoiceSession. Empty payloads are skipped.
						if (voiceBytes != null && voiceBytes.length > 0) {
							if (uid >= 0 && RoomSession.getInstance().isReady() || RoomSession.getInstance().getCurrentIndex() > 0) {
								audioChannel.onAudioData(0, uid, 0, voiceBytes);
							} else {
								backupVoiceSession.play(voiceBytes);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	}

	final void onServerStatus(Map<Object, Object> message) {

		// 判断响应报
		if (DataPackageUtils.hasError(message)) {
			// Failures and status values go to GuildActivity's menuHandler when the session is
			// ready and to HallActivity's picHandler otherwise, both under 68157442. A failure
			// carries -1, the tag 208 code and the error text; a success carries the status id in
			// arg1.
			if(RoomSession.getInstance().isReady()){
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(68157442);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) message.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(message);
					msg.sendToTarget();
				}
			}else{
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(68157442);
					msg.arg1 = -1;
					msg.arg2 = ByteUtil.getInt((byte[]) message.get(208), 0);
					msg.obj = DataPackageUtils.getErrorMessage(message);
					msg.sendToTarget();
				}
			}
			
			return;
		}
		try {
			// Tag 1 is a user id that is only logged; tag 2 is the status id sent to the screen.
			int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

			int serStat = ByteUtil.getInt((byte[]) message.get(2), 0);

			SdkLog.verbose("AudioRoomListener", "服务器状态通知");
			SdkLog.verbose("AudioRoomListener", "用户ID: " + ruid);
			SdkLog.verbose("AudioRoomListener", "状态ID: " + serStat);
			
			if(RoomSession.getInstance().isReady()){
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.menuHandler
							.obtainMessage(68157442);
					msg.arg1 = serStat;
					msg.sendToTarget();
				}
			}else{
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.picHandler
							.obtainMessage(68157442);
					msg.arg1 = serStat;
					msg.sendToTarget();
				}
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 进入房间
	 */
	final void onMemberEnter(Map<Object, Object> message) {

		// 判断响应报
		if (DataPackageUtils.hasError(message))
			return;

		try {
			// Tags 1 to 6 are user id, nickname, owner flag, account, authority and muted flag.
			// The owner flag is only logged.
			int ruid = ByteUtil.getInt((byte[]) message.get(1), 0);

			String nickName = ByteUtil.readCString((byte[]) message.get(2));

			int isOwner = ByteUtil.getUnsignedByte(
					(byte[]) message.get(3), 0);

			String account = ByteUtil.readCString((byte[]) message.get(4));

			int authority = ByteUtil.getUnsignedByte(
					(byte[]) message.get(5), 0);
			int _isSpeechDisable = ByteUtil.getUnsignedByte(
					(byte[]) message.get(6), 0);

			SdkLog.verbose("AudioRoomListener", "有新用户进入语音房间");
			SdkLog.verbose("AudioRoomListener", "用户ID: " + ruid);
			SdkLog.verbose("AudioRoomListener", "用户昵称: " + nickName);
			SdkLog.verbose("AudioRoomListener", "是否是主播：" + isOwner);
			SdkLog.verbose("AudioRoomListener", "用户账号：" + account);
			SdkLog.verbose("AudioRoomListener", "权限：" + authority);
			SdkLog.verbose("AudioRoomListener", "是否被禁言：" + _isSpeechDisable);

			MemberBean member = new MemberBean();
			member.userId = ruid;
			member.nickname = nickName;
			member.account = account;
			member.permission = authority;
			member.muted = _isSpeechDisable;
			// A member created from an enter notice always starts with online 1.
			member.online = 1;

			RoomSession.getInstance().addMember(member);
			
			// Authority 0xff or 0xf1 also puts the member on the seat list. 0xf1 is 241, the value
			// onOpAddedNotice stores for the current member.
			if(authority == 0xff || authority == 0xf1){
				RoomSession.getInstance().addSeatMember(member);
			}

			// 刷新成员
			if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler
						.obtainMessage(68157440);
				msg.obj = nickName;
				msg.sendToTarget();
			}
			if (TempAdminListActivity.instance != null) {
				TempAdminListActivity.instance.handler
				.sendEmptyMessage(67108983);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/***
	 * 频道内收消息
	 * 
	 * @param senderId
	 * @param kind
	 * @param chatMsg
	 */
	private void dispatchRoomMessage(int senderId, int kind, ChatMessage chatMsg) {

		// 未读
		chatMsg.state = 0;
		// roomId is overwritten with the sender id.
		chatMsg.roomId = senderId;
		// 如果在实时群组界面
		if (RoomSession.getInstance().getCurrentIndex() > 0 || DiscussGroupActivity.instance != null
				|| RoomSession.getInstance().getRetryCount() > 0
				|| InviteOverlay.windowManager != null
				|| (ChatOtherActivity.currentInstance != null && (ChatOtherActivity.currentInstance.userType == 3 && ChatOtherActivity.currentInstance.userId != senderId))) {

			// In any of these cases the invite is not shown: a sub-room is current, the discussion
			// screen is open, retryCount is positive, the invite overlay is showing, or a type-3
			// chat with another user is open. A type 10 SUCCESS message goes back to the sender
			// instead, the type that onP2pInfo handles in case 10. kind becomes the third
			// sendAttentionEvent argument.
			ChatMessage chatm = new ChatMessage();
			chatm.type = 10;
			chatm.content = "SUCCESS";
			chatm.senderId = chatMsg.senderId;
			VoiceRoomManager.currentInstance().sendAttentionEvent(chatm, senderId, kind);
			
		} else {
			
			// Otherwise the kind is kept in index and the invite goes to FenberixActivity under
			// 1048612, if that activity exists.
			chatMsg.index = kind;
			
			if (FenberixActivity.instance != null) {
				Message msg = FenberixActivity.instance.uiHandler.obtainMessage(1048612);
				msg.obj = chatMsg;
				msg.sendToTarget();
			}

		}
	}

	/***
	 * 我关注的人收消息
	 * 
	 * @param senderId
	 * @param chatMsg
	 */
	private void dispatchChatMessage(int senderId, ChatMessage chatMsg) {

		// 未读
		chatMsg.state = 0;
		chatMsg.roomId = senderId;
		// 如果是对话界面，那么就推到对话界面的队列中
		if (ChatOtherActivity.currentInstance != null) {

			// A chat screen open on this sender gets the message directly under 1048595, with
			// retryCount cleared. Any other case queues it through enqueueMessage.
			if (ChatOtherActivity.currentInstance.userId == senderId) {// 像指定用户推送消息
				chatMsg.retryCount = 0;

				Message msg = ChatOtherActivity.currentInstance.attentionHandler
						.obtainMessage(1048595);

				msg.obj = chatMsg;
				msg.sendToTarget();
				return;
			}

		}
		enqueueMessage(chatMsg);
	}
	
	private void enqueueMessage(ChatMessage chatMsg) {
		// Type 3 messages are neither queued nor announced.
		if (chatMsg.type != 3) {
			// Queued messages collect in the session's observers list. The list badge is refreshed
			// on HallActivity when currentMicId is 2 or on GuildActivity when it is 1; with any
			// other id the message is only queued.
			RoomSession.getInstance().observers.add(chatMsg);

			if (RoomHelper.currentMicId == 2 && HallActivity.instance != null) {
				HallActivity.instance.picHandler
						.sendEmptyMessage(1048610);
			}else if (RoomHelper.currentMicId == 1 && GuildActivity.instance != null) {
				GuildActivity.instance.menuHandler
						.sendEmptyMessage(1048610);
			}
		}
	}
	
	private void sendAcknowledgement(ChatMessage chatMessage, int senderId, int kind) {
		// Replies to case 7 of onP2pInfo with a type 8 message whose content is the current room
		// id as decimal text. On receipt, case 8 hands that content to sendChatMessage.
		ChatMessage chatm = new ChatMessage();
		chatm.type = 8;
		chatm.content = "" + RoomSession.getInstance().getTempId();
		chatm.senderId = chatMessage.senderId;
		VoiceRoomManager.currentInstance().sendAttentionEvent(chatm, senderId, kind);
	}
	
	private void handleInviteFailure(String payload, int conversationId) {
		// The first four characters select the case and are compared after upper-casing, so invi
		// matches like INVI. A payload shorter than four characters throws here and is caught by
		// onPassThrough.
		String subType = payload.substring(0, 4);
		if ("INVI".equals(subType.toUpperCase())) { // 失败
			SdkLog.verbose("AudioRoomListener", "发起邀请失败 通知（大厅）");

			// An INVI failure goes under 52 with the conversation id, to HallActivity when
			// currentMicId is 2 and to GuildActivity for any other id. A GUIL failure goes to
			// HelpDialog under 53.
			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(52);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();

			} else {

				Message msg = GuildActivity.instance.uiHandler
						.obtainMessage(52);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();
			}

		} else if ("GUIL".equals(subType.toUpperCase())) {

			SdkLog.verbose("AudioRoomListener", "发起邀请失败 通知（频道）");
			
			if(HelpDialog.instance != null){
				Message msg = HelpDialog.instance.uiHandler.obtainMessage(53);
				msg.obj = Integer.valueOf(conversationId);
				msg.sendToTarget();
			}

		}
	}
	
	private void handleJoinResponse(String payload, int conversationId, int sender) {
		// The first four characters, upper-cased, choose the case, and the rest of the payload is
		// that case's data. Short payloads throw and are caught by onSubRoomPassThrough.
		String subType = payload.substring(0, 4);
		
		if ("REJE".equals(subType.toUpperCase())) { // 拒绝
															// 加入（大厅）子房间

			SdkLog.verbose("AudioRoomListener", "接收到拒绝 加入（大厅）子房间");

			// REJE: the refusal text after the prefix goes out under 1 with the conversation id in
			// arg1, followed by 50 carrying the same id. Only currentMicId 2 (HallActivity) or 1
			// (GuildActivity) is served.
			String text = payload.substring(4, payload.length());

			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(1);
				msg.obj = text;
				msg.arg1 = conversationId;
				msg.sendToTarget();
				
				Message msg2 = HallActivity.instance.msgHandler
						.obtainMessage(50);
				msg2.obj = conversationId;
				msg2.sendToTarget();

			} else if ( RoomHelper.currentMicId == 1) {

				Message msgu = GuildActivity.instance.uiHandler
						.obtainMessage(1);
				msgu.obj = text;
				msgu.arg1 = conversationId;
				msgu.sendToTarget();
				
				Message msgu2 = GuildActivity.instance.uiHandler
						.obtainMessage(50);
				msgu2.obj = conversationId;
				msgu2.sendToTarget();
			}

		} else if ("CANC".equals(subType.toUpperCase())) { // 对方取消
																	// 您加入子房间

			SdkLog.verbose("AudioRoomListener", "接收到对方取消 您加入子房间");

			payload.substring(4, payload.length());

			// CANC only raises InviteFormDialog.inviting, the same flag that case 9 of onP2pInfo
			// sets.
			InviteFormDialog.inviting = true;

		} else if("UNJO".equals(subType.toUpperCase())){ 
			SdkLog.verbose("AudioRoomListener", "对方已在其他群组，拒绝 加入您的实时群组");
			
			// UNJO mirrors REJE under code 6, but every currentMicId other than 2 goes to
			// GuildActivity.
			String decline = payload.substring(4, payload.length());

			if (RoomHelper.currentMicId == 2) {

				Message msg = HallActivity.instance.msgHandler
						.obtainMessage(6);
				msg.obj = decline;
				msg.arg1 = conversationId;
				msg.sendToTarget();
				
				Message msg2 = HallActivity.instance.msgHandler
						.obtainMessage(50);
				msg2.obj = conversationId;
				msg2.sendToTarget();

			} else{

				Message msgu = GuildActivity.instance.uiHandler
						.obtainMessage(6);
				msgu.obj = decline;
				msgu.arg1 = conversationId;
				msgu.sendToTarget();
				
				Message msgu2 = GuildActivity.instance.uiHandler
						.obtainMessage(50);
				msgu2.obj = conversationId;
				msgu2.sendToTarget();
			}
		
		}else if ("IGIG".equals(subType.toUpperCase())) {

			// IGIG data is laid out as IGIG, a numeric group id, GUID, an identifier, NAME, then
			// the name. For IGIG12GUIDabcNAMEteam, GUID sits at index 6, so the id is 12; NAME
			// sits at 13, so the identifier is abc and the name is team. The screen receives obj
			// abcNAMEteam and arg1 12. An empty piece ends the case silently, and a non-numeric id
			// throws.
			int guildIndex = payload.indexOf("GUID");
			String guildIdStr = null;
			String guildName = null;
			String guidStr = "";
			int groupId = -1;

			if(guildIndex != -1){
				guildIdStr = payload.substring(4, guildIndex);
				if(guildIdStr == null || "".equals(guildIdStr))
					return;
				groupId = Integer.parseInt(guildIdStr);
			}
			
			int guidIndex_end = payload.indexOf("NAME");
			if(guidIndex_end != -1){
				guidStr = payload.substring(guildIndex + 4,guidIndex_end);
				if(guidStr == null || "".equals(guidStr))
					return;
			}
			
			guildName = payload.substring(guidIndex_end + 4, payload.length());
			
			if(guildName == null || "".equals(guildName)){
				return;
			}
			
			// Sent under 4 to HallActivity's groupHandler for currentMicId 2 or to GuildActivity's
			// roomHandler for 1.
			if (RoomHelper.currentMicId == 2) {

				Message msg2 = HallActivity.instance.groupHandler
						.obtainMessage(4);
				msg2.obj = guidStr + "NAME" + guildName;
				msg2.arg1 = groupId;
				msg2.sendToTarget();

			} else if(RoomHelper.currentMicId == 1) {

				Message msg2 = GuildActivity.instance.roomHandler
						.obtainMessage(4);
				msg2.obj = guidStr + "NAME" + guildName;
				msg2.arg1 = groupId;
				msg2.sendToTarget();

			} 

		} else if ("INVI".equals(subType.toUpperCase())) {

			SdkLog.verbose("AudioRoomListener", "接收到加入子房间通知（大厅）");

			// 提取厅ID（大）
				
			int roomIdIndex = payload.indexOf("ROOM");
			String roomName = null;
			String roomIdstr = null;
			int roomId = -1;

			// INVI data is INVI, a numeric room id, ROOM, then the room name; INVI305ROOMlobby
			// gives room 305 named lobby. Without ROOM, or with an empty id, nothing is sent.
			if (roomIdIndex == -1)
				return;
			roomIdstr = payload.substring(4, roomIdIndex);
			if (roomIdstr == null || "".equals(roomIdstr))
				return;
			roomId = Integer.parseInt(roomIdstr);

			roomName = payload.substring(roomIdIndex + 4, payload.length());

			// Two states send the invite under 51: an invite dialog is already open, or a sub-room
			// is current (index neither 0 nor -1). Otherwise it goes under 21. Each message
			// carries the room name, the room id in arg1 and the conversation id in arg2, to
			// HallActivity for currentMicId 2 and to GuildActivity otherwise.
			if (InviteFormDialog.current != null) {

				if (RoomHelper.currentMicId == 2) {
					
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(51);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				
				} else {

					if (GuildActivity.instance != null) {
						Message msgu = GuildActivity.instance.uiHandler
								.obtainMessage(51);
						msgu.obj = roomName;
						msgu.arg1 = roomId;
						msgu.arg2 = conversationId;
						msgu.sendToTarget();
					}
				}
				
			} else if(RoomSession.getInstance().getCurrentIndex() != 0 && RoomSession.getInstance().getCurrentIndex() != -1 ){

				if (RoomHelper.currentMicId == 2) {
					
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(51);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				
				} else {

					if (GuildActivity.instance != null) {
						Message msgu = GuildActivity.instance.uiHandler
								.obtainMessage(51);
						msgu.obj = roomName;
						msgu.arg1 = roomId;
						msgu.arg2 = conversationId;
						msgu.sendToTarget();
					}
				}
				
			} else { // 这个时候不在子房间中 也没有正在进行的邀请

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(21);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(21);
						msg.obj = roomName;
						msg.arg1 = roomId;
						msg.arg2 = conversationId;
						msg.sendToTarget();
					}
				}
			}

		} else if ("AALK".equals(subType.toUpperCase())) { // 接收群聊消息

			SdkLog.verbose("AudioRoomListener", "接收到ALL");

			// AALK, BALK and CALK pass the whole payload on. Inside the guild discussion they go
			// to DiscussGroupActivity under 3, 4 and 5 respectively; elsewhere all three go under
			// 3 to HallActivity or GuildActivity.
			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(3);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}

			}

		} else if ("BALK".equals(subType.toUpperCase())) { // 接收@TA消息

			SdkLog.verbose("AudioRoomListener", "接收到@Ta");

			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(4);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}
			}

		} else if ("CALK".equals(subType.toUpperCase())) { // 接收到私聊

			SdkLog.verbose("AudioRoomListener", "接收到私聊");

			if (RoomHelper.inGuild) {
				if (DiscussGroupActivity.instance != null) {
					Message msg = DiscussGroupActivity.instance.messageHandler
							.obtainMessage(5);
					msg.obj = payload;
					msg.arg1 = conversationId;
					msg.sendToTarget();
				}
			} else {
				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Message msg = HallActivity.instance.msgHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				} else {
					if (GuildActivity.instance != null) {
						Message msg = GuildActivity.instance.uiHandler
								.obtainMessage(3);
						msg.obj = payload;
						msg.arg1 = conversationId;
						msg.sendToTarget();
					}
				}
			}
		}
	}
	
	private void startHeartbeat(short freq) {

		// A cancelled Timer cannot be rescheduled, so the old one is cancelled and a new one built
		// for each start. HeartbeatScheduler receives the period unchanged, including a negative
		// one produced by the short cast at login.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		
		heartbeatTimer = new Timer();
		HeartbeatScheduler.scheduleRoomHeartbeat(heartbeatTimer, freq);
	}

	final void onUserLeave(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				// Tag 1 is the user id and tag 2 the nickname, which is only logged. The user is
				// dropped from the member, seat and chat lists before the two list screens
				// refresh.
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);
				String nickName = ByteUtil.readCString(arg);
				SdkLog.verbose("AudioRoomListener", "有用户退出语音房间");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "用户昵称: " + nickName);
				
				RoomSession.getInstance().removeMember(userId);
				RoomSession.getInstance().removeSeatMember(userId);
				RoomSession.getInstance().removeChatMessage(userId);
				if(TempAdminListActivity.instance != null){
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}
				if(GuildActivity.instance != null){
					GuildActivity.instance.menuHandler.sendEmptyMessage(68157441);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onTextMessage(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				// Tags 1 to 6 are sender id, UTF-8 text, sender nickname, target nickname, target
				// id and text type.
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userId = ByteUtil.getInt(arg, 0);

				byte[] textBuf = (byte[]) jsonMap
						.get(2);

				arg = (byte[]) jsonMap
						.get(3);
				String nickName = ByteUtil.readCString(arg);

				arg = (byte[]) jsonMap
						.get(4);
				String opNick = ByteUtil.readCString(arg);

				arg = (byte[]) jsonMap
						.get(5);
				int opUserId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap.get(6);
				int textType = ByteUtil.getUnsignedByte(arg, 0);

				String strMsg = new String(textBuf, "UTF-8");// 文字内容
				SdkLog.verbose("AudioRoomListener", "收到文字消息..");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "文字内容："+strMsg);
				SdkLog.verbose("AudioRoomListener", "用户昵称："+nickName);
				SdkLog.verbose("AudioRoomListener", "对方昵称："+opNick);
				SdkLog.verbose("AudioRoomListener", "对方ID："+opUserId);
				SdkLog.verbose("AudioRoomListener", "消息类型："+textType);
				
				// History type 0 by default, 2 when the session holds an attribute entry for the
				// sender, and 4 for the prefixed type-2 messages handled below.
				int chatMessageType = 0;
				if(RoomSession.getInstance().hasAttrId(userId)){
					chatMessageType = 2; 
				}
				
				// A type-3 text longer than 20 characters that starts with YYDB is a music
				// request. The AAC address lies between the AAC_URL: and AMR_URL: markers, and the
				// AMR address runs from AMR_URL: to the end; for a text ending AAC_URL:xAMR_URL:y
				// the addresses are x and y. Without both markers nothing plays. In every case the
				// method returns without adding history.
				if(textType == 3 && strMsg != null && strMsg.length() > 20 && strMsg.startsWith("YYDB")){//接收到音乐点播通知
					SdkLog.verbose("AudioRoomListener", "接收到音乐点播通知");
					int aacStartIndex = strMsg.indexOf("AAC_URL:");
					int amrStartIndex = strMsg.indexOf("AMR_URL:");
					if(aacStartIndex != -1 && amrStartIndex != -1){
						String aacUrl = strMsg.substring(aacStartIndex+8, amrStartIndex);
						String amrUrl = strMsg.substring(amrStartIndex+8,strMsg.length());
						SdkLog.verbose("AudioRoomListener", "AAC_URL:"+aacUrl);
						SdkLog.verbose("AudioRoomListener", "AMR_URL:"+amrUrl);
						
						if(VoiceRoomManager.currentInstance() != null){
							MusicBean music = new MusicBean();
							music.aacUrl = aacUrl;
							music.amrUrl = amrUrl;
							VoiceRoomManager.currentInstance().startMusicPlayback(music);
						}
					}
					return;
				}
				
				// Type-3 texts never enter the history, music requests or not.
				if(textType != 3){
					// A type-2 text longer than 12 characters with the marker at index 2 starts
					// with a two-digit number. For 07 followed by the marker and hello,
					// addChatMessage receives 7, and removing the marker leaves 07hello.
					// GuildActivity's micHandler then gets hello under 81, and the history keeps
					// 07hello with type 4. A non-numeric prefix throws and the message is dropped.
					if(textType == 2 && strMsg != null && strMsg.length() > 12 && strMsg.startsWith("*@&#$^", 2)){
						RoomSession.getInstance().addChatMessage(userId, nickName,Integer.parseInt(strMsg.substring(0, 2)));
						strMsg = strMsg.replace("*@&#$^", "");
						if(GuildActivity.instance != null){
							Message msg = GuildActivity.instance.micHandler.obtainMessage(81);
							msg.obj = strMsg.substring(2);
							msg.sendToTarget();
						}
						chatMessageType = 4;
					}
				
					// The model ChatMessage, not the attention ChatMessage imported above, is
					// stored with the current time. It is sent under 68157697 to GuildActivity
					// when the session is ready and to HallActivity when it is not.
					com.fenberix.sdk.actual.logic.model.ChatMessage chatMessage = new com.fenberix.sdk.actual.logic.model.ChatMessage(chatMessageType, userId, nickName, opUserId, opNick, strMsg, textType,System.currentTimeMillis());
					RoomSession.getInstance().addHistory(chatMessage);
				
					if(RoomSession.getInstance().isReady()){
						if(GuildActivity.instance != null){
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(68157697);
							msg.obj = chatMessage;
							msg.sendToTarget();
						}
					}else{
						if(HallActivity.instance != null){
							Message msg = HallActivity.instance.picHandler.obtainMessage(68157697);
							msg.obj = chatMessage;
							msg.sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onSystemPush(Map jsonMap){
		if (DataPackageUtils.hasError(jsonMap)) {
			SdkLog.verbose("AudioRoomListener", "获取系统消息解析错误");
		} else {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				String content = new String(arg,"UTF-8");
				SdkLog.verbose("AudioRoomListener","系统push数据"+content);
				
				// Content has the form type|text: 3|hello gives pushType 3 and text hello. Without
				// a separator the text stays null and no screen is told; a non-numeric type
				// throws.
				int sepIndex = content.indexOf("|");
				int pushType = 0;
				String umsg = null;
				if(sepIndex != -1){
					pushType = Integer.valueOf(content.substring(0, sepIndex));
					umsg = content.substring(sepIndex+1);
				}
				
				// The closed-push preference is read through whichever screen matches session
				// readiness.
				boolean pushClosed = false;
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						pushClosed = PreferenceStore.isPushClosed(GuildActivity.instance);
					}
				}else{
					if(HallActivity.instance != null){
						pushClosed = PreferenceStore.isPushClosed(HallActivity.instance);
					}
				}
				
				// The message goes to both screens whenever pushClosed is false. This includes the
				// case where neither activity existed to read the preference from.
				if(!pushClosed){
					if(GuildActivity.instance != null && umsg != null){
						Message msg = GuildActivity.instance.menuHandler.obtainMessage(67109120);
						msg.arg1 = pushType;
						msg.obj = umsg;
						msg.sendToTarget();
					}
					
					if(HallActivity.instance != null && umsg != null){
						Message msg = HallActivity.instance.picHandler.obtainMessage(67109120);
						msg.arg1 = pushType;
						msg.obj = umsg;
						msg.sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onMuteTime(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				int muteTime = ByteUtil.getInt(arg, 0);
					
				SdkLog.verbose("AudioRoomListener", "禁言时间(单位:秒)  : " + muteTime);
				
				// Same setter and timestamp pairing as tag 0x00D at the control login.
				RoomSession.getInstance().setDelayMs(muteTime);
				RoomSession.lastTickTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onKickTime(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				// The kick time is only logged.
				int kickTime = ByteUtil.getInt(arg, 0);
					
				SdkLog.verbose("AudioRoomListener", "踢出时间(单位:秒)  : " + kickTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onAnchorImages(Map jsonMap){
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int userID = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "主播ID : " + userID);
				SdkLog.verbose("AudioRoomListener", "主播图片列表 ： " + arg);
				
				ArrayList<AnchorPhoto> images = null;
				// A missing list passes null to setPendingList rather than an empty list.
				if (arg != null) {
					images = AnchorPhoto.parseAnchorPhotos(TlvReader.parseGroups(arg));
				}
				RoomSession.getInstance().setPendingList(images);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	final void onSpeakList(Map jsonMap) {
		if (DataPackageUtils.hasError(jsonMap)) {
			// A failed speak list restores the stored music type as voice mode and unmutes
			// playback.
			VoiceRoomManager.currentInstance().setVoiceMode(PreferenceStore.getMusicType(FenberixActivity.instance));
			RoomHelper.playbackMuted = false;
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);

				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "用户说话列表");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);

				ArrayList<SpeakInfo> speakInfos = null;
				if (arg != null) {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf size " + arg.length);
					if(arg != null){
						// Tag 2 is parsed into SpeakInfo records. A missing buffer leaves the list
						// null, and null is stored as the play queue, which handleJoinResult
						// treats like an empty queue.
						speakInfos = (ArrayList<SpeakInfo>) SpeakInfo.parseSpeakInfos(TlvReader.parseGroups(arg));
						SdkLog.verbose("AudioRoomListener","用户说话数量："+speakInfos.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf == null ");
				}
				RoomSession.getInstance().setPlayQueue(speakInfos);
				
				// Someone speaking turns background voice off (mode 0). Outside a ready room,
				// playback stays unmuted and the buffers and codec are flushed. In a ready room,
				// musicBlocked and playbackMuted are raised, so sender -1 AMR frames and all AAC
				// frames are flushed instead of played. An empty list restores the stored music
				// type and clears both flags.
				if(speakInfos != null && speakInfos.size() > 0){
					if(!RoomSession.getInstance().isReady()){
						VoiceRoomManager.currentInstance().setVoiceMode(0);
						RoomHelper.musicBlocked = false;
						RoomHelper.playbackMuted = false;
						
						if(captureDevice != null){
							captureDevice.clear();
						}
						
						if(backupVoiceSession != null){
							backupVoiceSession.clear();
						}
						
						if(AudioManager.getInstance() != null){
							AudioManager.getInstance().releaseCodec();
						}
					}else{
						RoomHelper.musicBlocked = true;
						VoiceRoomManager.currentInstance().setVoiceMode(0);
						RoomHelper.playbackMuted = true;
					}
				}else{
					VoiceRoomManager.currentInstance().setVoiceMode(PreferenceStore.getMusicType(FenberixActivity.instance));
					RoomHelper.playbackMuted = false;
					RoomHelper.musicBlocked = false;
				}
				
				// The bundle is empty when nothing was parsed. Receivers read the list under the
				// key spelt pseakInfoList.
				Bundle bundle = new Bundle();
				if(speakInfos != null){
					bundle.putParcelableArrayList("pseakInfoList",speakInfos);
				}
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						Message msg = GuildActivity.instance.menuHandler.obtainMessage(68157952);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}else{
					if(HallActivity.instance != null){
						Message msg = HallActivity.instance.picHandler.obtainMessage(68157952);
						msg.setData(bundle);
						msg.sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void onOnlineCount(Map jsonMap) {
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);
				arg = (byte[]) jsonMap
						.get(2);
				int onlineCount = ByteUtil.getInt(arg, 0);

				SdkLog.verbose("AudioRoomListener", "房间ID : " + roomId);
				SdkLog.verbose("AudioRoomListener", "房间当前在线人数 ： " + onlineCount);
				
				// The online count is stored through setRepeatMode, the setter the control login
				// fills from tag 0x008.
				RoomSession.getInstance().setRepeatMode(onlineCount);
				if(RoomSession.getInstance().isReady()){
					if(GuildActivity.instance != null){
						GuildActivity.instance.menuHandler.sendEmptyMessage(33554465);
					}
				}else{
					if(HallActivity.instance != null){
						HallActivity.instance.picHandler.sendEmptyMessage(33554465);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	final void onLatency(Map jsonMap) {
		if (!DataPackageUtils.hasError(jsonMap)) {
			try {
				byte[] arg = (byte[]) jsonMap.get(1);
				int seq = ByteUtil.getInt(arg, 0);

				SdkLog.verbose("AudioRoomListener", "seq : " + seq);
				// The logged delay is the current time modulo 10,000,000 ms minus the echoed seq.
				// A seq of 5,000,000 read when the clock gives 5,000,250 logs 250. The modulo
				// wraps every 10,000 seconds, so a wrap in between gives a large negative figure.
				SdkLog.verbose("AudioRoomListener", "延迟时间："+((int)(System.currentTimeMillis()%10000000L)-seq));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void onSetSubRoomVoice(Map jsonMap) {
		SdkLog.debug("AudioRoomListener", "设置子房间语音返回");
		if (DataPackageUtils.hasError(jsonMap)) {
			
			// A failed set drops the sub-room state: index -1 and mic closed. AttentionActvity
			// hears -1 under 71 when open. GuildActivity (currentMicId 1) or HallActivity gets 71
			// while a room switch is in progress and 50331683 otherwise. switchingRoom is then
			// cleared.
			RoomSession.getInstance().setCurrentIndex(-1);
			RoomSession.getInstance().setMicOpen(false);
			if(AttentionActvity.instance != null){
				Message msg = AttentionActvity.instance.handler.obtainMessage(71);
				msg.obj = -1;
				msg.sendToTarget();
			}
			if(RoomHelper.currentMicId == 1){
				if(GuildActivity.instance != null){
					if(RoomHelper.switchingRoom){
						Message msg = GuildActivity.instance.uiHandler.obtainMessage(71);
						msg.obj = -1;
						msg.sendToTarget();
					}else{
						Message msg = GuildActivity.instance.uiHandler.obtainMessage(50331683);
						msg.obj = -1;
						msg.sendToTarget();
					}
				}
			}else{
				if(HallActivity.instance != null){
					if(RoomHelper.switchingRoom){
						Message msg = HallActivity.instance.msgHandler.obtainMessage(71);
						msg.obj = -1;
						msg.sendToTarget();
					}else{
						Message msg = HallActivity.instance.msgHandler.obtainMessage(50331683);
						msg.obj = -1;
						msg.sendToTarget();
					}
				}
			}
			RoomHelper.switchingRoom = false;
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				// Tags 1, 2 and 4 are room, user and sub-room.
				int roomId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(2);
				int userId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(4);
				int subRoomId = ByteUtil.getInt(arg, 0);
				
				SdkLog.verbose("AudioRoomListener", "加入语音群组，设置语音回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID: " + subRoomId);
				
				// Sub-room 0, which onLeaveSubRoom announces, changes nothing. Any other id
				// becomes the current index and is announced under 22, to DiscussGroupActivity
				// alone when it is open.
				if(subRoomId != 0){
					RoomHelper.currentRoomType = -1;
					RoomSession.getInstance().setCurrentIndex(subRoomId);
					if(DiscussGroupActivity.instance != null){
						Message msg = DiscussGroupActivity.instance.messageHandler.obtainMessage(22);
						msg.obj = subRoomId;
						msg.sendToTarget();
					}else{
						if(RoomSession.getInstance().isMicOpen()){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message msg = HallActivity.instance.msgHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}else{
								if(GuildActivity.instance != null){
									Message msg = GuildActivity.instance.uiHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}
							// A pending seat count other than -1 is delivered once under 18 and
							// then reset to -1. This happens only while the mic is open and the
							// discussion screen is closed.
							if(RoomSession.getInstance().getSeatCount() != -1){
								if(RoomHelper.currentMicId == 2){
									if(HallActivity.instance != null){
										Message msg = HallActivity.instance.msgHandler.obtainMessage(18);
										msg.obj = RoomSession.getInstance().getSeatCount();
										msg.sendToTarget();
									}
								}else{
									if(GuildActivity.instance != null){
										Message msg = GuildActivity.instance.uiHandler.obtainMessage(18);
										msg.obj = RoomSession.getInstance().getSeatCount();
										msg.sendToTarget();
									}
								}
								RoomSession.getInstance().setSeatCount(-1);
							}
						}else{
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message msg = HallActivity.instance.msgHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}else{
								if(GuildActivity.instance != null){
									Message msg = GuildActivity.instance.uiHandler.obtainMessage(22);
									msg.obj = subRoomId;
									msg.sendToTarget();
								}
							}
						}
						if(AttentionActvity.instance != null){
							Message msg = AttentionActvity.instance.handler.obtainMessage(22);
							msg.obj = subRoomId;
							msg.sendToTarget();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	final void onUserList(Map jsonMap) {
		if (DataPackageUtils.hasError(jsonMap)) {
			if(NearestMemberListExtActivity.instance != null){
				NearestMemberListExtActivity.instance.handler.sendEmptyMessage(33554577);
			}
		} else {
			try {
				byte[] arg = (byte[]) jsonMap
						.get(1);
				int roomId = ByteUtil.getInt(arg, 0);
				
				arg = (byte[]) jsonMap
						.get(2);

				SdkLog.verbose("AudioRoomListener", "大厅用户列表：");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + roomId);

				// The logged count is read from RoomSession.listeners rather than from the value
				// parsePersonList returns.
				if (arg != null) {
					SdkLog.verbose("AudioRoomListener", "userListBuf size " + arg.length);
					if(arg != null){
						PersonBean.parsePersonList(TlvReader.parseGroups(arg));
						SdkLog.verbose("AudioRoomListener","大厅用户列表数量："+RoomSession.getInstance().listeners.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "userListBuf == null ");
				}
				// The list screen refreshes under 33554577 on success and on failure alike.
				if(NearestMemberListExtActivity.instance != null){
					NearestMemberListExtActivity.instance.handler.sendEmptyMessage(33554577);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 发送在线，离线消息
	 * @param chatMessage
	 */
	private void sendChatMessage(ChatMessage chatMessage){
		// Null messages are ignored; otherwise the content text goes to AttentionActvity under
		// 1048608 when it is open.
		if(chatMessage!=null){

			if(AttentionActvity.instance !=null){
				Message	msg = AttentionActvity.instance.handler.obtainMessage(1048608);
				msg.obj = chatMessage.content;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * 接收到聊天消息的处理
	 * @param chatMessage
	 * @param textchatId
	 * @param sex
	 */
	private void dispatchMessage(ChatMessage chatMessage, int textchatId, int sex) {

		// Types 0, 1, 2 and 4 are acknowledged with a type 6 reply before anything else, whether
		// or not the message is then stored.
		if (chatMessage.type == 0
				||chatMessage.type == 1
				|| chatMessage.type == 2
				|| chatMessage.type == 4) {
			sendSuccessAck(chatMessage, textchatId, sex);
		}
		// A message counts as a repeat when the chat screen is already open on this sender with
		// userType 3. Repeats are not stored, and they do not trigger a refresh of the list.
		boolean isRepeat = ChatOtherActivity.currentInstance != null && ChatOtherActivity.currentInstance.userId
		 			== textchatId && ChatOtherActivity.currentInstance.userType == 3;// 判断是否重复显示一条消息
		// State 3 messages are acknowledged but neither stored nor announced.
		if(chatMessage.state != 3){
			//重复消息的判断
			if(!isRepeat){
				//判断是否需要入库
				if (chatMessage.type == 0
						||chatMessage.type == 1
						|| chatMessage.type == 2
						|| chatMessage.type == 4) {
					//不在我的关注内
					if(!AttentionDao.exists(textchatId)){
						// A sender outside the attention list is first added to the member table
						// with its nickname and 1, if missing. Both branches then insert the
						// message.
						if(!MemberDao.hasMember(textchatId)){
							//用户不存在则添加
							MemberDao.saveMember(textchatId, chatMessage.nickname ,1);
						}
						ChatMsgDao.insert(chatMessage);
					}else{
						// 在我的关注内且不是重复消息的条件下入库
						ChatMsgDao.insert(chatMessage);
					}
				}
				// The attention list is refreshed only when no chat screen is open.
				if(ChatOtherActivity.currentInstance == null&& AttentionActvity.instance !=null){//更新显示新消息条目
					AttentionActvity.instance.handler.sendEmptyMessage(1048609);
				}
			}
		}
	}

	/**
	 * 重新启动定时器
	 * 
	 * @param result
	 */
	private void scheduleTimerShort(short result) {
		// A cancelled java.util.Timer cannot be scheduled again, so a new Timer is always created.
		if (heartbeatTimer2 != null) {
			heartbeatTimer2.cancel();
			heartbeatTimer2 = null;
		}
		heartbeatTimer2 = new Timer();
		// Posts the control heartbeat on the fresh timer with the period from the control login.
		HeartbeatScheduler.scheduleControlHeartbeat(heartbeatTimer2, result);
	}

	/**
	 * 用户id变更,通知界面
	 * @param userId
	 */
	private void notifyUserIdChanged(int userId) {
		// Called with the confirmValue of a type 6 message while the chat screen is open on its
		// sender.
		if (ChatOtherActivity.currentInstance != null) {
			Message message = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048593);
			message.obj = userId;
			message.sendToTarget();
		}
	}

	/**
	 * 发送收到消息成功
	 * @param chatMessage
	 * @param textchatId
	 * @param sex
	 */
	private void sendSuccessAck(ChatMessage chatMessage, final int textchatId, final int sex) {
		// The acknowledgement echoes the original messageId. onP2pInfo passes the chat id as the
		// sex argument, which becomes the third sendAttentionEvent argument.
		ChatMessage cm =  new ChatMessage();
		cm.type = 6;
		cm.content = "SUCCESS";
		cm.messageId = chatMessage.messageId;
		VoiceRoomManager.currentInstance().sendAttentionEvent(cm, textchatId, sex);
	}


	private void scheduleTimer(int result) {
		// Cancels the previous IMChat timer, even one started by another listener, since the field
		// is static. Afterwards heartbeatTimer2 and imHeartbeatTimer refer to the same Timer, so
		// onSuccess cancelling heartbeatTimer2 also stops the IMChat heartbeat.
		if (imHeartbeatTimer != null) {
			imHeartbeatTimer.cancel();
		}
		heartbeatTimer2 = imHeartbeatTimer = new Timer();
		HeartbeatScheduler.scheduleImChatHeartbeat(heartbeatTimer2, result);
	}
	/**
	 * 音频数据填充
	 */
	final void onAudioData2(Map packets){
		// Unlike the AMR path, a camera that is on drops AAC voice even inside a sub-room. The
		// gates run in order: error, playback disabled, muted, networkType 0, then an unready room
		// with connectionState 0. Each of them returns early.
		if(RoomHelper.cameraOn){
			return;
		}
		if (DataPackageUtils.hasError(packets)){
			return;
		}
		//判断是否开启语音播放
		if(!RoomHelper.playbackEnabled){
			return;
		}
		//是否静音
		if(RoomHelper.playbackMuted){
			if(captureDevice !=null){
				captureDevice.clear();
			}
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			if(AudioManager.getInstance() != null){
				AudioManager.getInstance().releaseCodec();
			}
			return;
		}
		
		//是否静音模式
		if(RoomHelper.networkType == 0){
			SdkLog.verbose("AudioRoomListener","当前设置为静音模式");
			//清空播放
			if(captureDevice !=null){
				captureDevice.clear();
			}
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			if(AudioManager.getInstance() != null){
				AudioManager.getInstance().releaseCodec();
			}
			return;
		}
		
		//如果不可以播放
		if(!RoomSession.getInstance().isReady() && RoomHelper.connectionState == 0){
			// Only the backup buffer is emptied in this case; captureDevice keeps what it holds.
			if(backupVoiceSession !=null){
				backupVoiceSession.clear();
			}
			return;
		}
		try{
		int notifyUserId = ByteUtil.getInt((byte[]) packets
				.get(1), 0);
		// 音频数据.
		final byte[] data = (byte[]) packets
				.get(2);
		// 音频数据采集偏差.
		final int difference = ByteUtil.getUnsignedShort(
				(byte[]) packets
						.get(3),
				0);

		if (packetCount >= Integer.MAX_VALUE) {
			packetCount = 0;
		}
		// Sender 1 becomes -1 as in onAudioData, but here the id is only logged: every AAC frame
		// goes to captureDevice.
		int userId = notifyUserId == 1 ? -1: notifyUserId;

		SdkLog.verbose("AudioRoomListener", "收到AAC语音消息..");
		SdkLog.verbose("AudioBaoTest", "接收到的AAC语音包数量：" + packetCount++);
		SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
		SdkLog.verbose("AudioRoomListener", "音频数据采集偏差: " + difference);

		// A deviation of 0 restarts reassembly before this packet is queued. It resets the same
		// counters handleJoinResult resets, empties both buffers and releases the codec.
		if (difference == 0) {
			// 重置
			RoomHelper.messageCounter = 0;
			RoomHelper.joiningRoom = true;
			if (captureDevice != null) {
				captureDevice.clear();
			}

			if(backupVoiceSession!=null){
				backupVoiceSession.clear();
			}

			if (AudioManager.getInstance() != null) {
				AudioManager.getInstance().releaseCodec();
			}
			buffer = null;
			connected = true;
		}
			// The frame is dropped when captureDevice is null, for example after onSuccess
			// released it.
			if(data != null && data.length > 0 && captureDevice!=null){
				captureDevice.play(data);
			}

	}catch(Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * Rebuilds both static buffers with the arguments handleJoinResult uses, releasing the old
	 * ones first. Callable without a listener instance.
	 */
	public static void resetPools(){
		if(captureDevice !=null){
			captureDevice.release();
			captureDevice = null;
		}
		captureDevice = new JitterBuffer(20, 300, defaultPrimaryHandler,
				2);

		if(backupVoiceSession !=null){
			backupVoiceSession.release();
			backupVoiceSession = null;
		}
		backupVoiceSession = new JitterBuffer(5, 100,amrCodec,1);
	}
	private void syncGroupMembers(int hostUserId) {
		// Groups are keyed by the session's retryCount and current sub-room index. A missing group
		// is created from the speaker names joined with a trailing comma; for speakers 我 and B the
		// name is 我,B,. AttentionActvity refreshes when the insert did not return -1.
		boolean hasGroup = DiscussionGroupDao.hasGroup(
				RoomSession.getInstance().getRetryCount(), RoomSession
						.getInstance().getCurrentIndex());
		if (!hasGroup) {
			if (HelpDialog.speakerList.size() != 0) {
				String name = "";
				for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
					name = name + HelpDialog.speakerList.get(i).nickname + ",";
				}

				long result = DiscussionGroupDao.insertGroup(RoomSession
						.getInstance().getRetryCount(), RoomSession
						.getInstance().getHeadUrl(), RoomSession.getInstance()
						.getCurrentIndex(), name, 0);
				if (result != -1) {
					if (AttentionActvity.instance != null) {
						AttentionActvity.instance.refreshGroupList();
					}
				}

			}
			// Speakers are then inserted in list order until the first one already stored.
			// Speakers after that one are not checked.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				MemberInfoBean speaker = HelpDialog.speakerList.get(i);
				boolean hasUser = DiscussionUserDao.hasUser(RoomSession
								.getInstance().getRetryCount(), RoomSession
								.getInstance().getCurrentIndex(), speaker.userId);
				if (!hasUser) {
						DiscussionUserDao.insertUser(RoomSession.getInstance()
								.getRetryCount(), RoomSession.getInstance()
								.getCurrentIndex(), speaker.userId, speaker.nickname);
				} else {
					break;
				}
			}
		}
	}

	private void removeGroupMember(int userId) {
		int temp = -1;
		// Finds the last matching entry, so if the id appears twice only that entry is removed.
		for (int j = 0; j < HelpDialog.memberList.size(); j++) {
			if (userId == HelpDialog.memberList.get(j).userId) {
				temp = j;
			}
		}
		if (temp != -1) {
			HelpDialog.memberList.remove(temp);
			if (DiscussGroupActivity.instance != null) {
				DiscussGroupActivity.instance.updateMemberStatus();
			}
		}
	}

	private boolean isGroupMember(int userId) {
		boolean res = false;
		// Scans the speaker list, the list that onMemberJoined and onJoinSubRoom fill.
		for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
			if (userId == HelpDialog.speakerList.get(j).userId) {
				res = true;
			}
		}
		return res;
	}

	public void onMemberJoined(Map packets) {

		if (DataPackageUtils.hasError(packets)) {
			return;
		}

		try {
			// Tags 1 to 4 are room, sub-room, user and nickname. The current member is labelled 我
			// instead of the nickname.
			int roomId = ByteUtil.getInt((byte[]) packets
					.get(1), 0);

			int notifyAreaId = ByteUtil.getInt((byte[]) packets
					.get(2), 0);

			int notifyUserId = ByteUtil.getInt((byte[]) packets
					.get(3), 0);

			String nickName = ByteUtil
					.readCString((byte[]) packets
							.get(4));

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
			SdkLog.verbose("AudioRoomListener", "用户昵称：" + nickName);
			SdkLog.verbose("AudioRoomListener", "接收到 有人加入语音子房间 通知 "
					+ "用户ID: " + notifyUserId);
			MemberInfoBean speaker = new MemberInfoBean();
			speaker.userId = notifyUserId;
			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				speaker.nickname = "我";
			} else {
				speaker.nickname = nickName;
			}

			// 验证是否已存在里面
			boolean hasMember = false;
			// A speaker already listed skips straight to the closing notices.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				if (notifyUserId == HelpDialog.speakerList.get(i).userId) {
					hasMember = true;
					break;
				}
			}

			if (!hasMember) {
				// Five listed speakers is the cap, and a further arrival returns before any
				// notice. The cap is tested before the current member is inserted at the front, so
				// four speakers without that entry grow to six.
				if (HelpDialog.speakerList.size() >= 5) {
					return;
				}
				boolean isGroupMember = isGroupMember(RoomSession
						.getInstance().getCurrentMemberId());
				if (!isGroupMember) {
					MemberInfoBean self = new MemberInfoBean();
					self.userId = RoomSession.getInstance().getCurrentMemberId();
					self.nickname = "我";
					HelpDialog.speakerList.add(0, self);
				}

				// DiscussGroupActivity hears the current sub-room under 34 and the value 1 under
				// 71.
				if (DiscussGroupActivity.instance != null) {
					if (DiscussGroupActivity.instance != null) {
						Message msg = DiscussGroupActivity.instance.messageHandler
								.obtainMessage(34);
						msg.obj = RoomSession.getInstance().getCurrentIndex();
						msg.sendToTarget();
						msg = DiscussGroupActivity.instance.messageHandler
								.obtainMessage(71);
						msg.obj = 1;
						msg.sendToTarget();
					}
				}
				// A user row newly inserted into the stored group notifies AttentionActvity and
				// reloads GroupMemberListActivity, but only when the insert did not return -1. The
				// arrival itself goes to DiscussGroupActivity as a MemberInfoBean with the raw
				// nickname, or to HallActivity or GuildActivity under 68.
				if (!DiscussionUserDao.hasUser(roomId, notifyAreaId,
						notifyUserId)) {
					long result1 = DiscussionUserDao.insertUser(roomId,
							notifyAreaId, notifyUserId, nickName);
					if (result1 != -1) {
						if (AttentionActvity.instance != null) {
							AttentionActvity.instance.handler
									.sendEmptyMessage(1048615);
						}
						if (GroupMemberListActivity.instance != null) {
							GroupMemberListActivity.instance.loadMembers();
						}
					}

					if (DiscussGroupActivity.instance != null) {
						MemberInfoBean memberInfoBean = new MemberInfoBean();
						memberInfoBean.userId = notifyUserId;
						memberInfoBean.nickname = nickName;
						Message msg = DiscussGroupActivity.instance.roomHandler
								.obtainMessage(1048615);
						msg.obj = memberInfoBean;
						msg.sendToTarget();
					} else {
						if (RoomHelper.currentMicId == 2) {
							if (HallActivity.instance != null) {
								Message msg = HallActivity.instance.msgHandler
										.obtainMessage(68);
								msg.obj = notifyUserId;
								msg.sendToTarget();
							}
						} else {
							if (GuildActivity.instance != null) {
								Message msg = GuildActivity.instance.uiHandler
										.obtainMessage(68);
								msg.obj = notifyUserId;
								msg.sendToTarget();
							}
						}

					}
				}

				// Appended after the DAO work, so the speaker joins the list even when the user
				// row already existed.
				HelpDialog.speakerList.add(speaker);

				// Other members' arrivals are toasted. While the mic is open, the arrival is also
				// dropped from HelpDialog.memberList and the screens are told under 1048617 or 40.
				if (notifyUserId != RoomSession.getInstance()
						.getCurrentMemberId()) {
					if (RoomHelper.currentMicId == 2) {
						if (HallActivity.instance != null) {
							Toast.makeText(HallActivity.instance,
									speaker.nickname + "进入到了语音群组", 3000).show();
						}
					} else {
						if (GuildActivity.instance != null) {
							Toast.makeText(GuildActivity.instance,
									speaker.nickname + "进入到了语音群组", 3000)
									.show();
						}
					}


					if (RoomSession.getInstance().isMicOpen()) {
						removeMember(speaker.userId);
						if (DiscussGroupActivity.instance != null) {
							DiscussGroupActivity.instance.messageHandler
									.sendEmptyMessage(1048617);
						} else {
							if (RoomHelper.currentMicId == 2) {
								if (HallActivity.instance != null) {
									Message msg = HallActivity.instance.msgHandler
											.obtainMessage(40);
									msg.obj = notifyUserId;
									msg.sendToTarget();
								}
							} else {
								if (GuildActivity.instance != null) {
									Message msg = GuildActivity.instance.uiHandler
											.obtainMessage(40);
									msg.obj = notifyUserId;
									msg.sendToTarget();
								}
							}
						}
					}
				}
			}
			SdkLog.verbose("AudioRoomListener", notifyUserId
					+ "加入语音子房间成功");
			SdkLog.verbose("AudioRoomListener", nickName + "加入语音子房间成功");
			// Every accepted or already-listed arrival ends with the sub-room id sent under 34 and
			// removal from memberList.
			if (RoomHelper.currentMicId == 2) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.msgHandler
							.obtainMessage(34);
					msg.obj = notifyAreaId;
					msg.sendToTarget();
				}
			} else {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler
							.obtainMessage(34);
					msg.obj = notifyAreaId;
					msg.sendToTarget();
				}
			}
			removeMember(speaker.userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onMemberLeft(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			return;
		}
		try {
			byte[] roomByte = (byte[]) packets
					.get(1);

			int roomId = ByteUtil.getInt(roomByte, 0);

			byte[] channelByte = (byte[]) packets
					.get(2);

			int notifyAreaId = ByteUtil.getInt(channelByte, 0);
			byte[] userIdByte = (byte[]) packets
					.get(3);

			int notifyUserId = ByteUtil.getInt(userIdByte, 0);

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
			SdkLog.verbose("AudioRoomListener", "接收到 有人离开语音子房间 通知 "
					+ "用户ID: " + notifyUserId);

			int temp = -1;
			String nickName = "";
			// Only departures from the current sub-room by someone other than the current member
			// are handled. The last matching speaker is removed and its nickname toasted.
			if (notifyAreaId != RoomSession.getInstance().getCurrentIndex()
					|| notifyUserId == RoomSession.getInstance()
							.getCurrentMemberId()) {

			} else {
				for (int j = 0; j < HelpDialog.speakerList.size(); j++) {
					if (notifyUserId == HelpDialog.speakerList.get(j).userId) {
						temp = j;
						nickName = HelpDialog.speakerList.get(j).nickname;
					}
				}
			}
			if (temp != -1) {
				HelpDialog.speakerList.remove(temp);

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Toast.makeText(HallActivity.instance,
								nickName + "离开语音群组了", 2000).show();
					}
				} else {
					if (GuildActivity.instance != null) {
						Toast.makeText(GuildActivity.instance,
								nickName + "离开语音群组了", 2000).show();
					}
				}

				if (GroupMemberListActivity.instance != null) {
					GroupMemberListActivity.instance.loadMembers();
				}
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.messageHandler
							.sendEmptyMessage(1048617);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLeaderChanged(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			return;
		}
		try {
			byte[] roomByte = (byte[]) packets
					.get(1);
			int roomId = ByteUtil.getInt(roomByte, 0);
			byte[] channelByte = (byte[]) packets
					.get(2);
			int notifyAreaId = ByteUtil.getInt(channelByte, 0);
			byte[] userIdByte = (byte[]) packets
					.get(3);
			int notifyUserId = ByteUtil.getInt(userIdByte, 0);

			SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
			SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
			SdkLog.verbose("AudioRoomListener", "子房间管理者ID: " + notifyUserId);

			// The new leader is kept as pendingCount only when the notice names the current
			// sub-room of the current room; onJoinSubRoom stores its master the same way.
			if (notifyAreaId == RoomSession.getInstance().getCurrentIndex() && roomId == RoomSession
                            .getInstance().getTempId()) {
				RoomSession.getInstance().setPendingCount(notifyUserId);

			}

			// The mic is open exactly when the current member is the new leader.
			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				RoomSession.getInstance().setMicOpen(true);
			} else {
				RoomSession.getInstance().setMicOpen(false);
			}

			// 标记新队长
			String nickName = "";
			int temp = -1;
			// Every online (leader) flag is cleared first. If the new leader is not listed, no one
			// stays marked and no toast is shown.
			for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
				HelpDialog.speakerList.get(i).online = false;
				if (notifyUserId == HelpDialog.speakerList.get(i).userId) {
					HelpDialog.speakerList.get(i).online = true;
					temp = i;
					nickName = HelpDialog.speakerList.get(i).nickname;
				}
			}
			if (temp != -1) {

				if (RoomHelper.currentMicId == 2) {
					if (HallActivity.instance != null) {
						Toast.makeText(HallActivity.instance,
								"队长变更为 " + nickName, 3000).show();
					}
				} else {
					if (GuildActivity.instance != null) {
						Toast.makeText(GuildActivity.instance,
								"队长变更为 " + nickName, 3000).show();
					}
				}

				if (GroupMemberListActivity.instance != null) {
					GroupMemberListActivity.instance.loadMembers();
				}
				if (DiscussGroupActivity.instance != null) {
					DiscussGroupActivity.instance.updateMemberStatus();
				}
			}

			if (notifyUserId == RoomSession.getInstance().getCurrentMemberId()) {
				RoomSession.getInstance().setMicOpen(true);
			} else {
				RoomSession.getInstance().setMicOpen(false);
			}

			SdkLog.verbose("AudioRoomListener", notifyUserId + "队长任命成功");

			// The new leader id goes out under 67 whether or not the leader is listed.
			if (RoomHelper.currentMicId == 2) {
				if (HallActivity.instance != null) {
					Message msg = HallActivity.instance.msgHandler
							.obtainMessage(67);
					msg.obj = notifyUserId;
					msg.sendToTarget();
				}
			} else {
				if (GuildActivity.instance != null) {
					Message msg = GuildActivity.instance.uiHandler
							.obtainMessage(67);
					msg.obj = notifyUserId;
					msg.sendToTarget();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSubRoomOpened(Map packets) {
	}

	public void onSubRoomClosed(Map packets) {
	}

	public void onSubRoomUpdated(Map packets) {
	}

	public void onMuteSubRoomResult(Map packets) {
		if (DataPackageUtils.hasError(packets)) {
			SdkLog.verbose("AudioRoomListener", "语音子房间关麦错误");
		} else {
			try {
				byte[] roomByte = (byte[]) packets
						.get(1);
				int roomId = ByteUtil.getInt(roomByte, 0);

				byte[] channelByte = (byte[]) packets
						.get(2);
				int notifyAreaId = ByteUtil.getInt(channelByte, 0);
				byte[] userIdByte = (byte[]) packets
						.get(3);
				int notifyUserId = ByteUtil.getInt(userIdByte, 0);
				SdkLog.verbose("AudioRoomListener", "语音子房间关麦成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID: " + notifyAreaId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + notifyUserId);
				// Any user id but -1 tells DiscussGroupActivity under 2, the same message
				// onSubRoomSpeakList sends when nobody speaks.
				if (notifyUserId != -1) {
					if (DiscussGroupActivity.instance != null) {
						DiscussGroupActivity.instance.voiceHandler
								.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onPassThrough(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","透传解析 错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				// Tag 2 is the conversation id and tag 3 the UTF-8 payload handed to
				// handleInviteFailure.
				int toId = ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				byte[] data = (byte[]) dataMap.get(3);
				SdkLog.debug("AudioRoomListener","解析错误透传结果 成功");
				String text = new String(data, "UTF-8");
				SdkLog.debug("AudioRoomListener","透传数据: " + new String(data, "UTF-8"));
			    handleInviteFailure(text, toId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onSubRoomPassThrough(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","透传 错误 : " + DataPackageUtils.getErrorMessage(dataMap));
			SdkLog.debug("AudioRoomListener",
					"\u900f\u4f20 \u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		}else{
			try {
				// Tag 1 becomes the conversation id and tag 4 the sub-room id given to
				// handleJoinResponse; tag 3 is the UTF-8 payload.
				int targetId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(4), 0);
				byte[] data = (byte[]) dataMap.get(3);
				SdkLog.debug("AudioRoomListener","透传 成功");
				SdkLog.debug("AudioRoomListener","子房间ID: " + subRoomId);
				String text = new String(data, "UTF-8");
				SdkLog.debug("AudioRoomListener","透传数据: " + new String(data, "UTF-8"));
				handleJoinResponse(text, targetId, subRoomId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onSubRoomOpenMic(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","语音子房间开麦错误");
		}else{
			try {
				int roomId = ByteUtil.getInt((byte[]) dataMap.get(1),0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(2),0);
				// Tag 3 is the current speaker; -1 means no one, and nothing is sent. Any other id
				// is first shown on DiscussGroupActivity under 1.
				int currentOpenMicId = ByteUtil.getInt((byte[]) dataMap.get(3),0);
				
				SdkLog.debug("AudioRoomListener","语音子房间开麦成功");
				SdkLog.debug("AudioRoomListener","房间ID: " + roomId);
				SdkLog.debug("AudioRoomListener","子房间ID: " + subRoomId);
				SdkLog.debug("AudioRoomListener","当前说话用户ID: " + currentOpenMicId);
				if(currentOpenMicId == -1){
					return;
				}
				if(DiscussGroupActivity.instance != null){
					Message message =DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
					message.obj = currentOpenMicId;
					message.sendToTarget();
				}
				// The speaker is the current member when the id is 0 or equals the current
				// member's id. DiscussGroupActivity then gets 0x100007, then 0x100003 or 0x100004
				// depending on uploadEnabled, then a second message 1 carrying the current
				// member's id in place of 0. For id 0, the first message carries 0 and the second
				// that id. Recording starts with the manager's primary state when an AudioManager
				// exists.
				if(currentOpenMicId == 0 || currentOpenMicId == RoomSession.getInstance().getCurrentMemberId()){
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
						if(RoomHelper.uploadEnabled){
							DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100003);
						}else{
							DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100004);
						}
						
						Message message =DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
						if(currentOpenMicId == 0){
							message.obj = RoomSession.getInstance().getCurrentMemberId();
						}else{
							message.obj = currentOpenMicId;
						}
						
						message.sendToTarget();
					}
					if(AudioManager.getInstance() != null){
						RoomHelper.discussing = true;
						AudioManager.getInstance().startRecord(VoiceRoomManager.currentInstance().getPrimaryState());
					}
					
					return;
				}
				 // Another member's turn only sends 0x100007 to the discussion screen.
				 if(currentOpenMicId != -1 && currentOpenMicId != RoomSession.getInstance().getCurrentMemberId()){
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
					}
					if(DiscussGroupActivity.instance != null){
						DiscussGroupActivity.instance.messageHandler.sendEmptyMessage(0x100007);
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onSubRoomAdminCommand(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","子房间室长任命错误");
		}else{
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				SdkLog.debug("AudioRoomListener","子房间室长任命成功");
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
				// An admin command closes the mic and passes the target id to DiscussGroupActivity
				// under 0x43.
				RoomSession.getInstance().setMicOpen(false);
				if(DiscussGroupActivity.instance != null){
					Message message = DiscussGroupActivity.instance.roomHandler.obtainMessage(0x43);
					message.obj = toId;
					message.sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onLeaveSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","离开子房间错误");
			// A failed leave is reported only to FenberixActivity, and only when it is open.
			if(FenberixActivity.instance != null){
				FenberixActivity.instance.uiHandler.sendEmptyMessage(0x2000028);
			}
		}else{
			try {
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				SdkLog.debug("AudioRoomListener","离开语音子房间成功 用户ID: "+toId);
				SdkLog.debug("AudioRoomListener","离开子房间成功");
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
				if (VoiceRoomManager.currentInstance() != null) {
					// Announces sub-room 0 for the current member, which onSetSubRoomVoice treats
					// as leaving and ignores.
					VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getTempId(), RoomSession.getInstance().getCurrentMemberId(), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onJoinSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","加入子房间错误");
			// A failed join sends 0x42, then 0x2000007 with -1, the tag 208 code and text, and,
			// during a room switch, 0x47 with -1. These go to GuildActivity for currentMicId 1 or
			// to HallActivity otherwise. DiscussGroupActivity and AttentionActvity also get the
			// 0x2000007 report, and switchingRoom is cleared afterwards.
			if(RoomHelper.currentMicId == 1){
				if(GuildActivity.instance != null){
					GuildActivity.instance.uiHandler.obtainMessage(0x42).sendToTarget();
					Message message =GuildActivity.instance.uiHandler.obtainMessage(0x2000007);
					message.arg1 = -1;
					message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
					message.obj = DataPackageUtils.getErrorMessage(dataMap);
					message.sendToTarget();
					
					if(RoomHelper.switchingRoom){
						Message message2 =GuildActivity.instance.uiHandler.obtainMessage(0x47);
						message2.obj = -1;
						message2.sendToTarget();
					}
				}
			}else{
				if(HallActivity.instance != null){
					HallActivity.instance.msgHandler.obtainMessage(0x42).sendToTarget();
					Message message =HallActivity.instance.msgHandler.obtainMessage(0x2000007);
					message.arg1 = -1;
					message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
					message.obj = DataPackageUtils.getErrorMessage(dataMap);
					message.sendToTarget();
					
					if(RoomHelper.switchingRoom){
						Message message2 =HallActivity.instance.msgHandler.obtainMessage(0x47);
						message2.obj = -1;
						message2.sendToTarget();
					}
				}
			}
			
			if(DiscussGroupActivity.instance != null){
				Message message =DiscussGroupActivity.instance.messageHandler.obtainMessage(0x2000007);
				message.arg1 = -1;
				message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
				message.obj = DataPackageUtils.getErrorMessage(dataMap);
				message.sendToTarget();
			}
			
			if(AttentionActvity.instance != null){
				Message message =AttentionActvity.instance.handler.obtainMessage(0x2000007);
				message.arg1 = -1;
				message.arg2 = ByteUtil.getInt((byte[]) dataMap.get(208), 0);
				message.obj = DataPackageUtils.getErrorMessage(dataMap);
				message.sendToTarget();
			}
			
			RoomHelper.switchingRoom = false;
		}else{
			
			// On success only, audio from the previous room is flushed before the reply is parsed.
			if(captureDevice != null){
				captureDevice.clear();
			}
			
			if(backupVoiceSession != null){
				backupVoiceSession.clear();
			}
			
			if(AudioManager.getInstance() != null){
				AudioManager.getInstance().releaseCodec();
			}
			
			try {
				// Tag 1 is the current member's id, tag 2 the member list and tag 4 the sub-room
				// master, who also becomes pendingCount.
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				byte[] data = (byte[]) dataMap.get(2);
				int subRoomMasterId = ByteUtil.getInt((byte[]) dataMap.get(4), 0);
				SdkLog.debug("AudioRoomListener","加入子房间成功");
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
				SdkLog.debug("AudioRoomListener","子房间管理者ID: " + subRoomMasterId);

				RoomSession.getInstance().setPendingCount(subRoomMasterId);
				ArrayList<MemberInfoBean> list = new ArrayList<MemberInfoBean>();
			
				if (list != null) {
					list = MemberInfoBean.parseInfoList(TlvReader.parseGroups(data));
				}
				// In the parsed list, the current member's entry is relabelled 我 and the master's
				// online flag marks the leader.
				if(list.size() != 0){
					for(int i=0;i<list.size();i++){
						if(list.get(i).userId == toId){
							list.get(i).nickname = "我";
						}
						if(list.get(i).userId == subRoomMasterId){
							list.get(i).online = true;
						}
					}
				}
				
				// The mic is open only when the current member is the master.
				if(subRoomMasterId == RoomSession.getInstance().getCurrentMemberId()){
					RoomSession.getInstance().setMicOpen(true);
				}else{
					RoomSession.getInstance().setMicOpen(false);
				}
				
				// The speaker list is replaced by the parsed members, which are then written to
				// the group tables through syncGroupMembers.
				HelpDialog.speakerList.clear();
				HelpDialog.speakerList.addAll(list);
				syncGroupMembers(subRoomMasterId);
				
				
				if(AttentionActvity.instance != null && RoomHelper.portrait){
					Message message =AttentionActvity.instance.handler.obtainMessage(0x22);
					message.obj = RoomSession.getInstance().getCurrentIndex();
					message.sendToTarget();
				}
				
				// During a switch the flag is cleared and the new room is announced under 0x22,
				// then 0x45 with the list and 0x47 with 1. These go to DiscussGroupActivity when
				// it is open, else to HallActivity or GuildActivity by currentMicId.
				if(RoomHelper.switchingRoom){
					RoomHelper.switchingRoom = false;
					if(DiscussGroupActivity.instance != null){
						Message message = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x22);
						message.obj = RoomSession.getInstance().getCurrentIndex();
						message.sendToTarget();
						
						Message message1 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x45);
						message1.obj = list;
						message1.sendToTarget();
						
						Message message2 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x47);
						message2.obj = 1;
						message2.sendToTarget();
					} else{
						if(RoomHelper.currentMicId == 2){
							if(HallActivity.instance != null){
								Message message = HallActivity.instance.msgHandler.obtainMessage(0x22);
								message.obj = RoomSession.getInstance().getCurrentIndex();
								message.sendToTarget();
								
								Message message1 = HallActivity.instance.msgHandler.obtainMessage(0x45);
								message1.obj = list;
								message1.sendToTarget();
								
								Message message2 = HallActivity.instance.msgHandler.obtainMessage(0x47);
								message2.obj = 1;
								message2.sendToTarget();
							}
						}else if(RoomHelper.currentMicId == 1){
							if(GuildActivity.instance != null){
								Message message = GuildActivity.instance.uiHandler.obtainMessage(0x22);
								message.obj = RoomSession.getInstance().getCurrentIndex();
								message.sendToTarget();
								
								Message message1 = GuildActivity.instance.uiHandler.obtainMessage(0x45);
								message1.obj = list;
								message1.sendToTarget();
								
								Message message2 = GuildActivity.instance.uiHandler.obtainMessage(0x47);
								message2.obj = 1;
								message2.sendToTarget();
							}
						}
					}
				} else{
					// Outside a switch, with a one-entry list and no stored group, HallActivity or
					// GuildActivity gets 0x17 with the sub-room index, unless the current member
					// is the master.
					if(list.size()==1){
						if(!DiscussionGroupDao.hasGroup(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex()) && (subRoomMasterId != RoomSession.getInstance().getCurrentMemberId())){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message message = HallActivity.instance.msgHandler.obtainMessage(0x17);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
								}
								
							}else{
								if(GuildActivity.instance != null){
									Message message = GuildActivity.instance.uiHandler.obtainMessage(0x17);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
								}
							}
						}
					}else{
						// With zero or several entries, the list becomes the menu items and each
						// listed id leaves HelpDialog.memberList. With at least two speakers, the
						// room is announced under 0x22 and the master under 0x44. An empty list
						// therefore sends nothing.
						RoomSession.getInstance().setMenuItems(list);
						HelpDialog.speakerList.clear();
						HelpDialog.speakerList.addAll(list);
						for(int i=0;i<list.size();i++){
							removeGroupMember(list.get(i).userId);
						}
						if(HelpDialog.speakerList.size() >= 2){
							if(RoomHelper.currentMicId == 2){
								if(HallActivity.instance != null){
									Message message = HallActivity.instance.msgHandler.obtainMessage(0x22);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
									
									Message message2 = HallActivity.instance.msgHandler.obtainMessage(0x44);
									message2.obj = subRoomMasterId;
									message2.sendToTarget();
								}
								
							}else if(RoomHelper.currentMicId == 1){
								if(GuildActivity.instance != null){
									Message message = GuildActivity.instance.uiHandler.obtainMessage(0x22);
									message.obj = RoomSession.getInstance().getCurrentIndex();
									message.sendToTarget();
									
									Message message2 = GuildActivity.instance.uiHandler.obtainMessage(0x44);
									message2.obj = subRoomMasterId;
									message2.sendToTarget();
								}
							}
							if(DiscussGroupActivity.instance != null){
								Message message2 = DiscussGroupActivity.instance.messageHandler.obtainMessage(0x44);
								message2.obj = subRoomMasterId;
								message2.sendToTarget();
							}
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onMemberKicked(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","踢人错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				// Only tag 3, the target id, is logged.
				int toId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.debug("AudioRoomListener","踢人成功");
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void onKickedFromSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","OOOOOOOOO");
			SdkLog.debug("AudioRoomListener","踢出子房间错误");
		}else{
			try {
				ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				ByteUtil.getInt((byte[]) dataMap.get(2), 0);
				// The id in tag 3 is logged as the one who removed the current member. The
				// nickname comes from the last matching speaker and stays blank if none matches.
				int toId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
				SdkLog.debug("AudioRoomListener","踢出子房间");
				SdkLog.debug("AudioRoomListener",toId + "把您踢出子房间");
				String name ="";
				for(int i=0;i<HelpDialog.speakerList.size();i++){
					if(toId == ((MemberInfoBean) HelpDialog.speakerList.get(i)).userId){
						name = ((MemberInfoBean) HelpDialog.speakerList.get(i)).nickname;
					}
				}
				SdkLog.debug("AudioRoomListener",name + "把您踢出子房间");
				if(DiscussGroupActivity.instance != null){
					new MessageDialog(DiscussGroupActivity.instance, name + "把您踢出当前语音群组!").show();
				}else{
					if(RoomHelper.currentMicId == 2){
						new MessageDialog(HallActivity.instance, name + "把您踢出当前语音群组!").show();
					}else{
						new MessageDialog(GuildActivity.instance, name + "把您踢出当前语音群组!").show();
					}
				}
				
				// All sub-room lists are emptied, the index is reset to -1 and the mic closed. The
				// discussion screen closes, and HallActivity or GuildActivity gets 0x17 and 0x42.
				HelpDialog.speakerList.clear();
				HelpDialog.memberList.clear();
				HelpDialog.messages.clear();
				RoomSession.getInstance().setCurrentIndex(-1);
				RoomSession.getInstance().setMicOpen(false);
				
				if(DiscussGroupActivity.instance != null){
					DiscussGroupActivity.instance.finish();
				}
				if(RoomHelper.currentMicId == 2){
					HallActivity.instance.msgHandler.sendEmptyMessage(0x17);
					HallActivity.instance.msgHandler.sendEmptyMessage(0x42);
				}else{
					GuildActivity.instance.uiHandler.sendEmptyMessage(0x17);
					GuildActivity.instance.uiHandler.sendEmptyMessage(0x42);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	
	//创建子房间回调
	public void onCreateSubRoom(Map dataMap) {
		if(DataPackageUtils.hasError(dataMap)){
			SdkLog.debug("AudioRoomListener","创建子房间错误");
		}else{
			try {
				// The result is only logged.
				int toId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int roomId = ByteUtil.getInt((byte[]) dataMap.get(1), 0);
				int subRoomId = ByteUtil.getInt((byte[]) dataMap.get(3), 0);
				SdkLog.debug("AudioRoomListener","创建子房间成功");
				SdkLog.debug("AudioRoomListener","用户ID: " + toId);
				SdkLog.debug("AudioRoomListener","房间ID: " + roomId);
				SdkLog.debug("AudioRoomListener","子房间ID: " + subRoomId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

    @SuppressWarnings("unused")
    public void onRoomEntered(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "语音房间关麦错误");
        } else {
            try {
                int iRoomId;
                int iUserId;

                iRoomId = ByteUtil.getInt((byte[]) params.get(1), 0);
                iUserId = ByteUtil.getInt((byte[]) params.get(2), 0);

                SdkLog.verbose("AudioRoomListener", "语音房间关麦成功");

                SdkLog.verbose("AudioRoomListener", "房间ID: " + iRoomId);

                SdkLog.verbose("AudioRoomListener", "用户ID: " + iUserId);

                // A successful reply only triggers 0x2000009 on GuildActivity; the ids are logged.
                if (GuildActivity.instance != null) {
                    GuildActivity.instance.menuHandler.sendEmptyMessage(0x2000009);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onOpenMicResult(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "语音房间开麦错误");

            // Failure and success share code 0x2000007, routed by session readiness. Success
            // carries 1 and the speaker id in arg2.
            if (RoomSession.getInstance().isReady()) {
                if (GuildActivity.instance != null) {
                    Message msg = GuildActivity.instance.menuHandler.obtainMessage(0x2000007);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt((byte[]) params.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(params);
                    msg.sendToTarget();
                }
            } else {
                if (HallActivity.instance != null) {
                    Message msg = HallActivity.instance.picHandler.obtainMessage(0x2000007);
                    msg.arg1 = -1;
                    msg.arg2 = ByteUtil.getInt((byte[]) params.get(208), 0);
                    msg.obj = DataPackageUtils.getErrorMessage(params);
                    msg.sendToTarget();
                }
            }
        } else {
            try {
                int iRoomId;
                int iUserId;
                int iSpeakerId;

                iRoomId = ByteUtil.getInt((byte[]) params.get(1), 0);
                iUserId = ByteUtil.getInt((byte[]) params.get(2), 0);
                iSpeakerId = ByteUtil.getInt((byte[]) params.get(3), 0);

                SdkLog.verbose("AudioRoomListener", "语音房间开麦成功");

                SdkLog.verbose("AudioRoomListener", "房间ID: " + iRoomId);

                SdkLog.verbose("AudioRoomListener", "用户ID: " + iUserId);

                SdkLog.verbose("AudioRoomListener", "当前说话用户ID: " + iSpeakerId);

                if (RoomSession.getInstance().isReady()) {
                    if (GuildActivity.instance != null) {
                        Message msg = GuildActivity.instance.menuHandler.obtainMessage(0x2000007);
                        msg.arg1 = 1;
                        msg.arg2 = iSpeakerId;
                        msg.sendToTarget();
                    }
                } else {
                    if (HallActivity.instance != null) {
                        Message msg = HallActivity.instance.picHandler.obtainMessage(0x2000007);
                        msg.arg1 = 1;
                        msg.arg2 = iSpeakerId;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onInviteReceived(Map<Integer, Object> params) {
        if (!DataPackageUtils.hasError(params)) {
            try {
                int iUserId;
                String sName;
                int iSubId;

                // The inviter and sub-room are logged; no screen is told here.
                iUserId = ByteUtil.getInt((byte[]) params.get(1), 0);
                sName = ByteUtil.readCString((byte[]) params.get(2));
                iSubId = ByteUtil.getInt((byte[]) params.get(3), 0);

                SdkLog.verbose("AudioRoomListener", "邀请者 用户ID: " + iUserId);

                SdkLog.verbose("AudioRoomListener", "邀请者 用户昵称: " + sName);

                SdkLog.verbose("AudioRoomListener", "子房间ID: " + iSubId);

                if (InviteFormDialog.current == null && RoomSession.getInstance().getCurrentIndex() != 0) {
                    RoomSession.getInstance().getCurrentIndex();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onSubRoomCreated(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "创建子房间并邀请用户加入错误");
        } else {
            try {
                int iUserId;
                int iRoomId;
                int iSubId;

                iUserId = ByteUtil
                        .getInt((byte[]) params.get(1), 0);
                iRoomId = ByteUtil
                        .getInt((byte[]) params.get(2), 0);
                iSubId = ByteUtil.getInt((byte[]) params.get(3), 0);

                SdkLog.verbose("AudioRoomListener", "创建子房间并邀请用户加入成功");
                SdkLog.verbose("AudioRoomListener", "用户ID: " + iUserId);
                SdkLog.verbose("AudioRoomListener", "房间ID: " + iRoomId);
                SdkLog.verbose("AudioRoomListener", "子房间ID: " + iSubId);

                // Creating a sub-room makes it current with the mic open. The current member's
                // entry, labelled 我 and marked as leader, is added unless already listed. The
                // sub-room is then announced through setVoiceSubRoom.
                RoomSession.getInstance().setCurrentIndex(iSubId);
                RoomSession.getInstance().setMicOpen(true); // 是否开麦
                MemberInfoBean member = new MemberInfoBean();
                member.userId = iUserId;
                member.nickname = "我";
                member.online = true;
                if (!isGroupMember(iUserId)) {
                    HelpDialog.speakerList.add(member);
                }
                if (VoiceRoomManager.currentInstance() != null) {
                    VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(),
                            RoomSession.getInstance().getCurrentMemberId(), iSubId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess() {
        // Releases the static buffers, so every listener instance loses them until
        // handleJoinResult or resetPools builds new ones. It also stops both heartbeat timers; the
        // IMChat timer stops too when heartbeatTimer2 still refers to it.
        if (captureDevice != null) {
            captureDevice.release();
            captureDevice = null;
        }
        if (backupVoiceSession != null) {
            backupVoiceSession.release();
            backupVoiceSession = null;
        }
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTimer2 != null) {
            heartbeatTimer2.cancel();
            heartbeatTimer2 = null;
        }
    }

    public void removeMember(int memberId) {
        // Removes the last entry with this id from HelpDialog.memberList and refreshes the
        // discussion screen. An absent id changes nothing.
        if (HelpDialog.memberList.size() != 0) {
            int life = -1;
            for (int k = 0; k < HelpDialog.memberList.size(); k++) {
                if (memberId == ((MemberInfoBean) HelpDialog.memberList.get(k)).userId) {
                    life = k;
                }
            }

            if (life != -1) {

                HelpDialog.memberList.remove(life);

                if (DiscussGroupActivity.instance != null) {

                    DiscussGroupActivity.instance.updateMemberStatus();

                }

            }
        }
    }

    @Override
    public void onResponse(InfoWrapper information, int errorCode) {
        Message message;

        // The callback is re-posted as message 0 with the error code in arg1 and the data in obj,
        // so the work runs on the looper thread in order of arrival.
        message = handler.obtainMessage(0);
        message.arg1 = errorCode;
        message.obj = information;
        message.sendToTarget();
    }

    @Override
    public void onError(Exception caughtException, int connectivityRule) {
        caughtException.printStackTrace();
        VoiceRoomManager manager = VoiceRoomManager.currentInstance();
        // Rule 2 reconnects the audio link only while it is still marked logged in and no music is
        // being recorded. Rules 1 and 3 reconnect the control and IMChat links while
        // isControlLinkUp is false, the state a successful control login leaves. Any other rule
        // only prints the trace.
        if (connectivityRule == 2) {
            SdkLog.verbose("AudioRoomListener", "语音房间掉线了");
            // 重连 语音房间
            if (manager != null && !manager.isVoiceEnabled() && !RoomHelper.recordingMusic) {
                SdkLog.debug("AudioRoomListener", "开始 重新连接 语音房间");
                manager.reconnectVoiceRoom();
            } else {
                SdkLog.debug("AudioRoomListener", "语音房间掉线了 不需要重新连接语音房间");
            }
        } else if (connectivityRule == 1) {
            SdkLog.verbose("AudioRoomListener", "语音房间(控制连接)掉线了");
            // 重连 语音房间控制连接
            if (manager != null && !manager.isControlLinkUp()) {
                manager.reconnectRoomControl();
            }
        } else if (connectivityRule == 3) {
            SdkLog.verbose("AudioRoomListener", "IMChat 连接断线了");
            if (manager != null && !manager.isControlLinkUp()) {
                manager.reconnectIm();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onLoveStatus(Map<Integer, Object> params) {

        // A failure goes to RunAcrossBoysListActivity under 0x2001005 with -1. Without that
        // screen, a pending queue size of 1 is reset to -1.
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x2001005 获取偶遇状态 失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x2001005 获取偶遇状态 失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x2001005 获取偶遇状态 失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));

            // 获取偶遇状态失败
            if (RunAcrossBoysListActivity.instance != null) {
                Message msg = RunAcrossBoysListActivity.instance.handler
                        .obtainMessage(0x2001005);
                msg.arg1 = -1;
                msg.sendToTarget();
            } else {
                if (RoomSession.getInstance().getQueueSize() == 1) {
                    RoomSession.getInstance().setQueueSize(-1);
                }
            }
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x2001005 偶遇状态 成功");
                int memberId = ByteUtil.getInt((byte[]) params.get(1), 0);

                // A queue size of 1 absorbs one success, which resets it to -1 and notifies no
                // one. Otherwise the success goes to RunAcrossBoysListActivity, or to HallActivity
                // when that screen is closed.
                if (RoomSession.getInstance().getQueueSize() == 1) {
                    RoomSession.getInstance().setQueueSize(-1);
                } else {
                    // 获取偶遇状态成功
                    if (RunAcrossBoysListActivity.instance != null) {
                        Message msg = RunAcrossBoysListActivity.instance.handler
                                .obtainMessage(0x2001005);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    } else {
                        if (HallActivity.instance != null) {
                            Message msg = HallActivity.instance.picHandler
                                    .obtainMessage(0x2001005);
                            msg.arg1 = 1;
                            msg.sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onPairChanged(Map<Integer, Object> params) {

        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x4001005 配对改变 通知失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x4001005 配对改变 通知失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x4001005 配对改变 通知失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x4001005 配对改变 通知 成功");
                int iBoyId = ByteUtil.getInt((byte[]) params.get(1), 0);
                int iGrilId = ByteUtil.getInt((byte[]) params.get(2), 0);

                SdkLog.verbose("AudioRoomListener", "0x4001005 配对改变 iBoyId:" + iBoyId);
                SdkLog.verbose("AudioRoomListener", "0x4001005 配对改变 iGrilId:" + iGrilId);

                // A pair counts as made only when both ids are non-zero and the boy is the current
                // member; a boy id of 0, for example, is sent as -1.
                if (iGrilId != 0 && iBoyId != 0
                        && iBoyId == RoomSession.getInstance().getCurrentMemberId()) {
                    // 配对成功
                    if (HallActivity.instance != null) {
                        Message msg = HallActivity.instance.picHandler
                                .obtainMessage(0x4001005);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    }
                } else {
                    // 取消配对
                    if (HallActivity.instance != null) {
                        Message msg = HallActivity.instance.picHandler
                                .obtainMessage(0x4001005);
                        msg.arg1 = -1;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @SuppressWarnings("unused")
    public void onPairMatched(Map<Integer, Object> params) {

        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x4001004 偶遇 配对 通知失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x4001004 偶遇 配对 通知失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知 成功");

                byte[] data_boy = (byte[]) params.get(1);
                byte[] data_girl = (byte[]) params.get(2);

                ArrayList boyList = null;
                // Only the first boy and the first girl name the pair, each nickname passed
                // through RoomHelper.extractBetweenMarkers. Nothing is sent unless both lists have
                // entries.
                if (data_boy != null && data_boy.length > 0) {
                    if (data_boy != null) {
                        SdkLog.verbose("AudioRoomListener", "data size " + data_boy.length);
                        boyList = (ArrayList) BoyBean.parseList(TlvReader.parseGroups(data_boy));
                        SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知 男孩列表数量：" + boyList.size());
                    } else
                        SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知 男孩列表数据 data_boy == null ");
                }

                ArrayList girlList = null;
                if (data_girl != null && data_girl.length > 0) {
                    if (data_girl != null) {
                        SdkLog.verbose("AudioRoomListener", "data_girl size " + data_girl.length);
                        girlList = (ArrayList) GirlBean.parseList(TlvReader.parseGroups(data_girl));
                        SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知 女孩列表数量：" + girlList.size());
                    } else
                        SdkLog.verbose("AudioRoomListener", "0x4001004 偶遇 配对 通知 女孩列表数据 data_girl == null ");
                }

                if (boyList != null && girlList != null && boyList.size() > 0 && girlList.size() > 0) {
                    String sPairInfo = RoomHelper.extractBetweenMarkers(((BoyBean) boyList.get(0)).nickname) + "、"
                            + RoomHelper.extractBetweenMarkers(((GirlBean) girlList.get(0)).nickname)+"配对成功，聊天去了";

                    if (HallActivity.instance != null) {
                        Message msg = HallActivity.instance.picHandler
                                .obtainMessage(0x100067);
                        msg.obj = sPairInfo;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onGirlMatched(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x4001003 女孩偶遇通知失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x4001003 女孩偶遇通知失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x4001003 女孩偶遇通知失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x4001003 女孩偶遇通知 成功");
                byte[] data = (byte[]) params.get(1);
                ArrayList girlList = null;
                if (data != null && data.length > 0) {
                    if (data != null) {
                        SdkLog.verbose("AudioRoomListener", "data size " + data.length);
                        girlList = (ArrayList) GirlBean.parseList(TlvReader.parseGroups(data));
                        SdkLog.verbose("AudioRoomListener", "0x4001003 女孩偶遇通知  数量：" + girlList.size());
                    } else
                        SdkLog.verbose("AudioRoomListener", "0x4001003 女孩偶遇通知数据data == null ");
                }

                // The whole parsed girl list goes to HallActivity under 0x100073 when it is
                // non-empty.
                if (girlList != null && girlList.size() > 0) {
                    if (HallActivity.instance != null) {
                        Message msg = HallActivity.instance.picHandler
                                .obtainMessage(0x100073);
                        msg.obj = girlList;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unused")
    public void onAgreeMatchResult(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x2001001 同意和男孩偶遇失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x2001001 同意和男孩偶遇失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x2001001 同意和男孩偶遇失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));

            // Only RunAcrossBoysListActivity learns the result: -1 for failure, 1 for success.
            if (RunAcrossBoysListActivity.instance != null) {
                Message msg = RunAcrossBoysListActivity.instance.handler
                        .obtainMessage(0x2001001);
                msg.arg1 = -1;
                msg.sendToTarget();
            }
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x2001001 同意和男孩偶遇 成功");
                int cid_gid = ByteUtil.getInt((byte[]) params.get(1), 0);

                if (RunAcrossBoysListActivity.instance != null) {
                    Message msg = RunAcrossBoysListActivity.instance.handler
                            .obtainMessage(0x2001001);
                    msg.arg1 = 1;
                    msg.sendToTarget();
                }
            } catch (Exception e) {
            }
        }
    }

	public void onBoyList(Map boyListbuf) {
		// A null map is treated like an empty list: the boy list is cleared and both screens
		// refreshed.
		if(null != boyListbuf){
			//如果通知查询偶遇男孩列表失败
			if (DataPackageUtils.hasError(boyListbuf)) {
				// A failed notice is only logged, and the stored list stays.
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败");
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败CODE:" +  ByteUtil.getInt((byte[]) boyListbuf.get(Integer.valueOf(208)), 0));
				SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(boyListbuf));
			}else{
				try {
					SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知成功");
					List<BoyBean> boyList = null ;
					byte[] buf = (byte[]) boyListbuf.get(1);
					if(null != buf && buf.length > 0){ //如果列表不为空
						if (null != buf) {
							SdkLog.verbose("AudioRoomListener", "data size " +  buf.length);
							boyList = BoyBean.parseList(TlvReader.parseGroups(buf));
							SdkLog.verbose("AudioRoomListener", "0x4001000 偶遇男孩列表通知数量：" +  boyList.size());
						} else {
							SdkLog.verbose("AudioRoomListener", "data == null ");
						}
						// A non-empty parse replaces the stored list and an empty one clears it.
						// HallActivity gets 67112960 for a non-empty list and 1048707 for an empty
						// one, and RunAcrossBoysListActivity refreshes under 1048690 when open.
						if(null != boyList && boyList.size() > 0){
							RoomSession.getInstance().replaceBoyList(boyList);
						}else{
							RoomSession.getInstance().clearBoyList();
						}
						
						if(RunAcrossBoysListActivity.instance != null)
							RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
						
						if(HallActivity.instance != null){
							if(null != boyList && boyList.size() > 0)
								HallActivity.instance.picHandler.sendEmptyMessage(67112960);
							else
								HallActivity.instance.picHandler.sendEmptyMessage(1048707);
						}
							
					}else{
						// An empty or missing buffer clears the list, and both screens hear of it,
						// HallActivity under 1048707.
						RoomSession.getInstance().clearBoyList();
						if(HallActivity.instance != null){
							HallActivity.instance.picHandler.sendEmptyMessage(1048707);
						}
						if(RunAcrossBoysListActivity.instance != null)
							RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} 
		}else{
			RoomSession.getInstance().clearBoyList();
			if(HallActivity.instance != null){
				HallActivity.instance.picHandler.sendEmptyMessage(1048707);
			}
			if(RunAcrossBoysListActivity.instance != null)
				RunAcrossBoysListActivity.instance.handler.sendEmptyMessage(1048690);
		}
	}

	public void onP2pInfo(Map map) {
		if(DataPackageUtils.hasError(map)) {
			SdkLog.verbose("AudioRoomListener", "获取imchat p2p失败");
		}else{
			try {
				SdkLog.verbose("AudioRoomListener", "获取P2P信息成功");
				// Tag 1 is the sender, tag 2 the chat id and tag 5 the TLV-encoded message. An
				// empty or missing tag 5 ends handling without any reply.
				int userId = ByteUtil.getInt((byte[])map.get(Integer.valueOf(1)), 0);
				int chatId = ByteUtil.getInt((byte[])map.get(Integer.valueOf(2)), 0);
				
				ByteUtil.getInt((byte[])map.get(Integer.valueOf(3)), 0);
				ByteUtil.getInt((byte[])map.get(Integer.valueOf(4)), 0);
				byte[] msgData = (byte[])map.get(5);
				if(msgData != null && msgData.length > 0) {
				ChatMessage message = ChatMessage.parse(TlvReader.parseGroups(msgData));
				 // Messages start unread; those shown in an open chat with their sender are marked
				 // read below.
				 message.unread = 1;
				

				// Each case prepares or routes the message. All types except 5 then pass through
				// dispatchMessage, which acknowledges and stores types 0, 1, 2 and 4.
				switch(message.type) {
				case 0:
					//文字聊天信息
					SdkLog.debug("AudioRoomListener", "收到 文本聊天信息");
					SdkLog.debug("AudioRoomListener", message.content);
					// Text gets contentKind 1. It is shown under 1048592 when the chat with this
					// sender is open, and queued otherwise.
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 1;
					
					SdkLog.debug("AudioRoomListener", "收到确认信息");
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048592);
							m1.obj = message;
							m1.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 1:
					//收到图片文件信息
					SdkLog.debug("AudioRoomListener", "收到图片文件信息");
					SdkLog.debug("AudioRoomListener", message.content);
					
					// An image gets contentKind 2 and is shown under 1048601 or queued.
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 2;
					
					
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048601);
							m.obj = message;
							m.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 2:
					//收到语音amr文件信息
					SdkLog.debug("AudioRoomListener", "收到语音amr文件信息");
					SdkLog.debug("AudioRoomListener", message.content);
					
					// A voice file gets contentKind 2 like images and is shown under 1048596 or
					// queued.
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 2;
					
					if(ChatOtherActivity.currentInstance != null)
					{
						//发送给关注界面对象
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							message.unread = 0;
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048596);
							m.obj = message;
							m.sendToTarget();
						}
						else
							enqueueMessage(message);
					}
					else
						enqueueMessage(message);
					
					break;
				case 3:
					//收到语音小队邀请
					SdkLog.debug("AudioRoomListener", "收到语音小队邀请");
					
					// Type 3 is a voice-group invite, with the chat id passed as the kind.
					dispatchRoomMessage(userId, chatId, message);
					
					break;
				case 4:
					//收到频道邀请 
					message.state = 0;
					message.senderId = userId;
					message.contentKind = 1;
					
					SdkLog.debug("AudioRoomListener", "收到频道邀请");
					dispatchChatMessage(userId,message);
					break;
				case 5:
					// type 5 is neither handled nor dispatched
					return;
				case 6:
					// Type 6 is the acknowledgement that sendSuccessAck produces; its confirmValue
					// reaches the open chat with its sender.
					SdkLog.debug("AudioRoomListener", "收到确认信息");
					if(ChatOtherActivity.currentInstance != null)
					{
						if(ChatOtherActivity.currentInstance.userId == userId)
						{
							notifyUserIdChanged(message.confirmValue);
						}
					}
					break;
					
				case 7:
					//反馈我所在的房间
					SdkLog.debug("AudioRoomListener", "反馈我所在的房间");
					sendAcknowledgement(message,userId,chatId);
					break;
					
				case 8:
					//收到尾谁
					SdkLog.debug("AudioRoomListener", "收到尾谁");
					sendChatMessage(message);
					break;
				case 9:
					//取消语音邀请
					SdkLog.debug("AudioRoomListener", "取消语音邀请");
					// Type 9 cancels a voice invite by raising inviting on whichever invite form
					// or overlay is showing.
					if(InviteFormDialog.current != null)
						InviteFormDialog.inviting = true;
					if(InviteOverlay.windowManager != null)
						InviteOverlay.inviting = true;
					break;
				case 10:
					//拒绝语音群组邀请
					SdkLog.debug("AudioRoomListener", "拒绝语音版群组邀请");
					// Type 10 is the reply dispatchRoomMessage sends. It goes under 51 to
					// DiscussGroupActivity or, failing that, to FenberixActivity's timerHandler.
					message.senderId = userId;
					if(DiscussGroupActivity.instance != null)
					{
						Message m = DiscussGroupActivity.instance.messageHandler.obtainMessage(51);
						m.obj = message;
						m.sendToTarget();
					}
					else if(FenberixActivity.instance != null)
					{
						Message m = FenberixActivity.instance.timerHandler.obtainMessage(51);
						m.obj = message;
						m.sendToTarget();
					}
					break;
				case 11:
					//踢出语聊
					SdkLog.debug("AudioRoomListener", "踢出语聊");
					// Type 11 carries a group id in content and a user id in secondContent. With
					// content 12 and secondContent 34, group 12 of user 34 and its stored users
					// are deleted. Missing or non-positive values skip the delete, and non-numeric
					// text throws.
					int GroupId = -1;
					int UserId = -1;
					if(message.content != null && !"".equals(message.content))
					{
						GroupId  = Integer.parseInt(message.content);
					}
					if(message.secondContent != null && !"".equals(message.secondContent)){
						UserId = Integer.parseInt(message.secondContent);
					}
					if(GroupId > 0 && UserId > 0)
					{
						DiscussionGroupDao.deleteGroup(GroupId,UserId);
						DiscussionUserDao.deleteRoomUsers(GroupId,UserId);
					}
					break;
				case 12:
					//踢出其他人
					SdkLog.debug("AudioRoomListener", "踢出其他人");
					// Type 12 adds a room id in thirdContent and deletes one stored user when all
					// three values are positive.
					int groupId = -1;
					int userId2 = -1;
					int roomId = -1;
					if(message.content != null && !"".equals(message.content))
					{
						groupId  = Integer.parseInt(message.content);
					}
					if(message.secondContent != null && !"".equals(message.secondContent)){
						userId2 = Integer.parseInt(message.secondContent);
					}
					if(message.thirdContent != null && !"".equals(message.thirdContent)){
						roomId = Integer.parseInt(message.thirdContent);
					}
					if(groupId > 0 && userId2 > 0 && roomId > 0){
						DiscussionUserDao.deleteUser(groupId,userId2,roomId);
					}
					break;
				case 13:
					// Types 13 to 15 only matter while the chat with this sender is open with
					// userType 3.
					if(ChatOtherActivity.currentInstance != null)
					{
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048694);
							m1.obj = message;
							m1.sendToTarget();
						}
					}
					break;
				case 14:
					if(ChatOtherActivity.currentInstance != null)
					{
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							message.unread = 0;
							Message m1 = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(1048693);
							m1.obj = message;
							m1.sendToTarget();
						}
					}
					break;
				case 15:
					if(ChatOtherActivity.currentInstance != null)
					{
						if((ChatOtherActivity.currentInstance.userId == userId)
								&&(ChatOtherActivity.currentInstance.userType == 3))
						{
							//发送给关注界面对象
							ChatOtherActivity.currentInstance.attentionHandler.sendEmptyMessage(1048696);
						}
					}
					break;
				default:
					break;
				}
				
				//解析完成 准备发送消息
				dispatchMessage(message,userId,chatId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onChatIdResult(Map chatIdBuf) {
		if(DataPackageUtils.hasError(chatIdBuf)) {
			SdkLog.verbose("AudioRoomListener", "获取chatid失败");
			// The reply goes to the first matching requester in a fixed order of FenberixActivity
			// state: friendList, memberList, member, myInfo, memberInfo, guild with guildInfo,
			// selectedPosition, and pendingList with currentMemberId. After those come an open
			// chat screen, then AttentionActvity. A failure carries -1 in arg1.
			if(FenberixActivity.instance.friendList.size() > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048641);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.memberList.size() > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048642);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.member.userId != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048643);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.myInfo.userId != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048644);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.memberInfo.userId != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048657);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.guild.getChannelId() > 0 && FenberixActivity.instance.guildInfo.userId != 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048663);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.selectedPosition > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048672);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(FenberixActivity.instance.pendingList.size() > 0 && FenberixActivity.instance.currentMemberId > 0){
				Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048673);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(ChatOtherActivity.currentInstance != null){
				Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(83886087);
				m.arg1 = -1;
				m.sendToTarget();
			}else if(AttentionActvity.instance != null){
				Message m = AttentionActvity.instance.handler.obtainMessage(83886087);
				m.arg1 = -1;
				m.sendToTarget();
			}
		}else{
			try {
				byte[] buf = (byte[]) chatIdBuf.get(1);
				
				if(null != buf){
					SdkLog.verbose("AudioRoomListener", "chatIdBuf size " +  buf.length);
					List<UserIdPair> pairs = null;
					if(null != buf){
						// Only the first parsed pair is used. The chat screen receives its second
						// value in arg1; every other target receives the pair object.
						pairs = UserIdPair.fromMapList(TlvReader.parseGroups(buf));
						SdkLog.verbose("AudioRoomListener", "id数量：" +  pairs.size());
					}
					
					if(null != pairs && pairs.size() > 0){
						UserIdPair pair = pairs.get(0);
						SdkLog.verbose("AudioRoomListener", pair.firstValue + "返回的chatID值为" +  pair.secondValue);
						
						if(FenberixActivity.instance.friendList.size() > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048641);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.memberList.size() > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048642);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.member.userId != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048643);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.myInfo.userId != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048644);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.memberInfo.userId != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048657);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.guild.getChannelId() > 0 && FenberixActivity.instance.guildInfo.userId != 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048663);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.selectedPosition > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048672);
							m.obj = pair;
							m.sendToTarget();
						}else if(FenberixActivity.instance.pendingList.size() > 0 &&  FenberixActivity.instance.currentMemberId > 0){
							Message m = FenberixActivity.instance.timerHandler.obtainMessage(1048673);
							m.obj = pair;
							m.sendToTarget();
						}else if(ChatOtherActivity.currentInstance != null){
							Message m = ChatOtherActivity.currentInstance.attentionHandler.obtainMessage(83886087);
							m.arg1 = pair.secondValue;
							m.sendToTarget();
						}else if(AttentionActvity.instance != null){
							Message m = AttentionActvity.instance.handler.obtainMessage(83886087);
							m.obj = pair;
							m.sendToTarget();
						}
					}
				}
				
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}
	}

	
	public void onImLogin(Map imloginbuf) {
		if(DataPackageUtils.hasError(imloginbuf)) {
			SdkLog.verbose("AudioRoomListener", "登录IMChat失败");
			// A failed IMChat login reports -1 to FenberixActivity under 83886081; success sends 1
			// under the same code.
			if(FenberixActivity.instance != null){
				Message msg = FenberixActivity.instance.uiHandler.obtainMessage(83886081);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		}else{
			try {
				SdkLog.verbose("AudioRoomListener", "登录IMChat成功");
				if (VoiceRoomManager.currentInstance() != null) {
					// A successful IMChat login clears imRetryCount.
					VoiceRoomManager.currentInstance().imRetryCount = 0;
				}
				final int userId = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(1)), 0);
				final int myChatid = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(2)), 0);
				int heartbeat = ByteUtil.getInt((byte[])imloginbuf.get(Integer.valueOf(3)), 0);
				
				// The IMChat heartbeat restarts only for a positive period; 0 or less keeps any
				// running timer.
				if(heartbeat > 0){
					scheduleTimer(heartbeat);
				}
				
				SdkLog.verbose("AudioRoomListener", "登录IMChat userId：" + userId);
				SdkLog.verbose("AudioRoomListener", "登录IMChat chatID：" + myChatid);
				SdkLog.verbose("AudioRoomListener", "登录IMChat 心跳:：" + heartbeat);
				SdkLog.verbose("AudioRoomListener", "我的chatid："+String.valueOf(myChatid) +"imchat 心跳周期："+ String.valueOf(heartbeat));
				// The current member's chat id is kept through setSeekPosition.
				RoomSession.getInstance().setSeekPosition(myChatid);
				
				if(FenberixActivity.instance != null){
					Message msg = FenberixActivity.instance.uiHandler.obtainMessage(83886081);
					msg.arg1 = 1;
					msg.sendToTarget();
				}
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}
	}

	public void onBackgroundSet(Map backgroundSetbuf) {
		if(DataPackageUtils.hasError(backgroundSetbuf)) {
			SdkLog.verbose("AudioRoomListener", "接收背景音设置失败");
			// Background results go to both GuildActivity and HallActivity regardless of session
			// readiness; success carries the background type in arg2.
			if(GuildActivity.instance != null){
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(50331685);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
			if(HallActivity.instance != null){
				Message msg = HallActivity.instance.picHandler.obtainMessage(50331685);
				msg.arg1 = -1;
				msg.sendToTarget();
			}
		}else{
			try {
				// room id, user id and background type
				final int roomId = ByteUtil.getInt((byte[]) backgroundSetbuf.get(Integer.valueOf(1)),0);
				final int userId = ByteUtil.getInt((byte[]) backgroundSetbuf.get(Integer.valueOf(2)),0);
				final int type =  ByteUtil.getUnsignedByte((byte[]) backgroundSetbuf.get(Integer.valueOf(3)),0);
				
				SdkLog.verbose("AudioRoomListener", "接收背景音设置成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);
				SdkLog.verbose("AudioRoomListener", "当前背景类型："+ type);
				if(GuildActivity.instance != null){
					Message msg = GuildActivity.instance.menuHandler.obtainMessage(50331685);
					msg.arg1 = 1;
					msg.arg2 = type;
					msg.sendToTarget();
				}
				if(HallActivity.instance != null){
					Message msg = HallActivity.instance.picHandler.obtainMessage(50331685);
					msg.arg1 = 1;
					msg.arg2 = type;
					msg.sendToTarget();
				}
			} catch (Exception e) {
	            e.printStackTrace();
	    	}
		}	
	}

	public void onVoiceTypeSet(Map tlvMap) {
		// Buffers, codec and messageCounter are reset before the result is checked, so even a
		// failed change drops the queued voice.
		if (captureDevice != null) {
			captureDevice.clear();
		}
		if (backupVoiceSession != null) {
			backupVoiceSession.clear();
		}
		if (AudioManager.getInstance() != null) {
			AudioManager.getInstance().releaseCodec();
		}
		RoomHelper.messageCounter = 0;
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "设置语音类型失败");
		} else {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 用户ID
				int voiceType = ByteUtil.getUnsignedByte((byte[]) tlvMap.get(3), 0); // 语音类型

				SdkLog.verbose("AudioRoomListener", "设置语音类型成功");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "语音类型: " + voiceType);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onUnmuteNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID

				SdkLog.verbose("AudioRoomListener", "取消禁言通知");
				SdkLog.verbose("AudioRoomListener", "取消禁言的用户ID: " + memberId);

				// Clears the member's flag. For the current member, resetCount drops to 0,
				// matching a control login with no remaining delay.
				RoomSession.getInstance().setMemberFlagOff(memberId);
				if (memberId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.resetCount = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onUnmuteResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误

			SdkLog.verbose("AudioRoomListener", "取消禁言回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int unmuteId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 取消禁言的用户ID

				SdkLog.verbose("AudioRoomListener", "取消禁言回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "取消禁言的用户ID: " + unmuteId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onMuteNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				SdkLog.verbose("AudioRoomListener", "禁言通知");
				SdkLog.verbose("AudioRoomListener", "被禁言的用户ID: " + memberId);

				// Sets the member's flag. For the current member, resetCount becomes 1.
				RoomSession.getInstance().setMemberFlagOn(memberId);
				if (memberId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.resetCount = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onMuteResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "禁言回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int muteId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 被禁言的用户ID

				SdkLog.verbose("AudioRoomListener", "禁言回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "被禁言的用户ID: " + muteId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onTempMemberRemoved(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID
				SdkLog.verbose("AudioRoomListener", "收到取消临时会员通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				// The member leaves the seat list. If it is the current member, instanceCount
				// falls to 0 and the screen matching session readiness hears 67108983 with the id.
				// TempAdminListActivity refreshes in either case.
				RoomSession.getInstance().unseatMember(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 0;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108983);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108983);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

				if (TempAdminListActivity.instance != null) {
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onTempMemberRemoveResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "取消临时会员回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "取消临时会员回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onTempMemberAppointed(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "收到任命临时会员通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				// For the current member, instanceCount becomes 3 and the screen matching session
				// readiness hears 67108981 with the id.
				RoomSession.getInstance().setMemberRole(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 3;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108981);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108981);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onTempMemberAppointResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "任命临时会员回应 失败");

			// Failures go to ApplyMicrophoneListActivity when open, else to GuildActivity, with
			// -1, the tag 208 code and the text.
			if (ApplyMicrophoneListActivity.instance != null) {
				Message msg = ApplyMicrophoneListActivity.instance.handler.obtainMessage(33554550);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			} else if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(33554550);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			}

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "任命临时会员回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onOpRemovedNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID
				SdkLog.verbose("AudioRoomListener", "收到取消OP通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				// Same as the temp-member removal but under 67108978, without the
				// TempAdminListActivity refresh.
				RoomSession.getInstance().unseatMember(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 0;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108978);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108978);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onOpRemoveResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "取消OP回应 失败");

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "取消OP回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void onOpAddedNotice(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "收到增加OP通知");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

				// The new op is passed to banMember. For the current member, instanceCount becomes
				// 241 (0xf1) and the screen matching session readiness hears 67108976.
				RoomSession.getInstance().banMember(opId);

				if (opId == RoomSession.getInstance().getCurrentMemberId()) {
					RoomSession.instanceCount = 241;
					if (RoomSession.getInstance().isReady()) {
						if (GuildActivity.instance == null) {
							return;
						}
						if (GuildActivity.instance != null) {
							Message msg = GuildActivity.instance.menuHandler.obtainMessage(67108976);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					} else {
						if (HallActivity.instance != null) {
							Message msg = HallActivity.instance.picHandler.obtainMessage(67108976);
							msg.arg1 = opId;
							msg.sendToTarget();
						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onOpAddResponse(Map tlvMap) {
		if (DataPackageUtils.hasError(tlvMap)) {
			// 错误
			SdkLog.verbose("AudioRoomListener", "增加OP回应 失败");

			// Same routing as the temp-member appointment failure, under 33554545.
			if (ApplyMicrophoneListActivity.instance != null) {
				Message msg = ApplyMicrophoneListActivity.instance.handler.obtainMessage(33554545);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			} else if (GuildActivity.instance != null) {
				Message msg = GuildActivity.instance.menuHandler.obtainMessage(33554545);
				msg.arg1 = -1;
				msg.arg2 = ByteUtil.getInt((byte[]) tlvMap.get(208), 0);
				msg.obj = DataPackageUtils.getErrorMessage(tlvMap);
				msg.sendToTarget();
			}

		} else {
			// 成功
			try {
				int memberId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 用户ID
				int opId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 操作ID

				SdkLog.verbose("AudioRoomListener", "增加OP回应 成功");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + memberId);
				SdkLog.verbose("AudioRoomListener", "操作ID: " + opId);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/******************************************* 房间消息 ***********************************************/
	public void onRawRoomData(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				byte[] rawRoomDataBuf = (byte[]) tlvMap.get(1); // 信息
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void onRoomMemberList(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				byte[] roomMemberBuf = (byte[]) tlvMap.get(2); // 包含房间的每个成员信息的列表

				SdkLog.verbose("AudioRoomListener", "房间成员列表");
				SdkLog.verbose("AudioRoomListener", "用户ID: " + roomId);
				ArrayList membeanBeans = null;
				// Parsed with parseMutedMembers. A non-empty list is handed to addMembers, and
				// TempAdminListActivity refreshes either way.
				if (roomMemberBuf != null) {
					SdkLog.verbose("AudioRoomListener", "roomMemberBuf size " + roomMemberBuf.length);
					if (roomMemberBuf != null) {
						membeanBeans = (ArrayList) MemberBean.parseMutedMembers(TlvReader.parseGroups(roomMemberBuf));
						SdkLog.verbose("AudioRoomListener", "房间成员列表数量：" + membeanBeans.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "roomMemberBuf == null ");
				}
				
				if (membeanBeans != null && membeanBeans.size() > 0) {
					RoomSession.getInstance().addMembers(membeanBeans);
				}
				
				if (TempAdminListActivity.instance != null) {
					TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onSubRoomSpeakList(Map tlvMap) {
		if (!DataPackageUtils.hasError(tlvMap)) {
			// 成功
			try {
				int roomId = ByteUtil.getInt((byte[]) tlvMap.get(1), 0); // 房间ID
				int subRoomId = ByteUtil.getInt((byte[]) tlvMap.get(2), 0); // 子房间ID
				byte[] speakInfoBuf = (byte[]) tlvMap.get(3); // 说话列表

				SdkLog.verbose("AudioRoomListener", "子房间用户说话列表");
				SdkLog.verbose("AudioRoomListener", "房间ID: " + roomId);
				SdkLog.verbose("AudioRoomListener", "子房间ID：" + subRoomId);
				
				ArrayList speakInfos = null;
				if (speakInfoBuf != null) {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf size " + speakInfoBuf.length);
					if (speakInfoBuf != null) {
						speakInfos = (ArrayList) SpeakInfo.parseSpeakInfos(TlvReader.parseGroups(speakInfoBuf));
						SdkLog.verbose("AudioRoomListener", "子房间用户说话数量：" + speakInfos.size());
					}
				} else {
					SdkLog.verbose("AudioRoomListener", "speakInfoBuf == null ");
				}
				
				// Only the current sub-room's list counts: its first entry becomes the selected
				// seat and is shown under 1. An empty list, or a list for another sub-room such as
				// 7 while 5 is current, clears the seat to -1 and sends 2.
				if(subRoomId == RoomSession.getInstance().getCurrentIndex()){
					if(speakInfos == null || speakInfos.size() == 0 ){
						SdkLog.debug("AudioRoomListener","没人说话了");
						RoomSession.getInstance().setSelectedSeat(-1);
						if(DiscussGroupActivity.instance != null){
						    	DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
						}
					}else{
						if(DiscussGroupActivity.instance != null){
							Message msg = DiscussGroupActivity.instance.voiceHandler.obtainMessage(1);
							msg.obj = ((SpeakInfo) speakInfos.get(0)).getSpeakerId();
							msg.sendToTarget();
						}
						RoomSession.getInstance().setSelectedSeat(((SpeakInfo) speakInfos.get(0)).getSpeakerId());
						SdkLog.debug("AudioRoomListener","当前说话人ID" + ((SpeakInfo) speakInfos.get(0)).getSpeakerId() );
					}
				}else{
					SdkLog.debug("AudioRoomListener","没人说话了");
					RoomSession.getInstance().setSelectedSeat(-1);
					if(DiscussGroupActivity.instance != null){
					    	DiscussGroupActivity.instance.voiceHandler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
