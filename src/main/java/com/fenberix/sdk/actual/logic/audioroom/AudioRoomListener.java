package com.fenberix.sdk.actual.logic.audioroom;
import android.os.Message;

import com.fenberix.jitter.AudioSink;
import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.TempAdminListActivity;
import com.fenberix.waya.FenberixActivity;
import com.fenberix.waya.attention.AttentionActvity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

// Handles the voice room protocol results.
public class AudioRoomListener implements RoomCallback {

    private Timer heartbeatTimer;

    private Timer heartbeatTimer2;

    private final int mode = 0;

    private static AudioDataListener audioChannel;

    public static int amrPacketCount = 0;
    public static int packetCount = 0;

    static int eventCounter = 0;

    public static JitterBuffer captureDevice = null;
    private static AudioSink defaultPrimaryHandler = new AudioSendCallback();

    public static JitterBuffer backupVoiceSession = null;

    private static AudioSink amrCodec = new AudioSendFallbackCallback();

    private boolean firstLogin = true;

    private byte[] lastPayload = null;

    private boolean connected = true;

    private byte[] buffer = null;

    private LooperThread listener;

    private AudioRoomHandler handler;

    /**
     * audioChannel is static, so the most recently constructed instance's listener serves all
     * instances. The handler is bound to the new LooperThread's looper, so its messages run on
     * that thread.
     */
    public AudioRoomListener(AudioDataListener dataListener) {
        audioChannel = dataListener;
        listener = new LooperThread();
        handler = new AudioRoomHandler(this, listener.getLooper());
    }

    /** 登录语音房间 */

    final void handleJoinResult(Map<Integer, byte[]> pagination) {

        // 语音解码初始化
        if (captureDevice != null) {
            captureDevice.release();
            captureDevice = null;
        }

        // Any previous buffers are released before new ones are made, so each join owns exactly
        // one pair. The fields are static and shared by every instance.
        captureDevice = new JitterBuffer(20, 300, defaultPrimaryHandler, 2);

        if (backupVoiceSession != null) {
            backupVoiceSession.release();
            backupVoiceSession = null;
        }

        backupVoiceSession = new JitterBuffer(5, 100, amrCodec, 1);

        // Per-join state is reset here so counters and payloads from an earlier session don't
        // carry into this one.
        RoomHelper.joiningRoom = true;
        RoomHelper.messageCounter = 0;
        connected = true;
        buffer = null;

        packetCount = 0;
        amrPacketCount = 0;
        firstLogin = true;
        lastPayload = null;

        // A join result that arrives while isVoiceEnabled() is false goes to rejoinRoom and skips
        // the error and success handling below. The success path sets the flag to false, and the
        // error path sets it back to true.
        if (VoiceRoomManager.currentInstance() != null
                && !VoiceRoomManager.currentInstance().isVoiceEnabled()) {
            SdkLog.verbose("AudioRoomListener", "判断是否是掉线重连操作");
            rejoinRoom(RoomSession.getInstance().getCurrentRoom());
        } else if (DataPackageUtils.hasError(pagination)) {
            // 登录结果有错则直接通知ui层
            VoiceRoomManager.currentInstance().setVoiceEnabled(true);

            // Only the first matching screen is told of the failure, in this order: DiscussGroup,
            // Attention, then Guild if the session is ready, else Hall. arg1 -1 marks failure,
            // arg2 carries the int under tag 208, and obj carries the error text.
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

            // Any exception while parsing or applying the result is printed and swallowed. No
            // success message then reaches the UI, and the voice flag may already have been
            // changed.
            try {
                int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                // The unsigned 16-bit value is narrowed to short, so anything above 32767 turns
                // negative. For example, 40000 becomes -25536. That signed value is what
                // startHeartbeat and setState receive.
                short flag = (short) ByteUtil.getUnsignedShort(pagination.get(0x002), 0);
                int volume = ByteUtil.getInt(pagination.get(0x003), 0);
                short pitch = (short) ByteUtil.getUnsignedShort(pagination.get(0x004), 0);

                SdkLog.verbose("AudioRoomListener", "语音房间登录成功");
                SdkLog.verbose("AudioRoomListener", "房间ID：" + tempId);
                SdkLog.verbose("AudioRoomListener", "心跳频率：" + flag);
                SdkLog.verbose("AudioRoomListener", "当前时间：" + volume);
                SdkLog.verbose("AudioRoomListener", "登录服务器设备ID：" + pitch);

                RoomSession.updateTime = System.currentTimeMillis();

                VoiceRoomManager.currentInstance().setVoiceEnabled(false);

                RoomSession.getInstance().setState(flag);
                RoomSession.getInstance().setJoinMode(volume);

                // AudioManager is rebuilt only when the current index is zero or less. The old
                // instance is released first so two never coexist.
                if (RoomSession.getInstance().getCurrentIndex() <= 0) {
                    if (AudioManager.getInstance() != null) {
                        AudioManager.getInstance().release();
                    }
                    AudioManager.init();
                }

                startHeartbeat(flag);

                // On first run the voice mode comes from volumeLevel, and the choice is saved.
                // Later joins then read the saved type instead.
                if (PreferenceStore.isFirstRun(FenberixActivity.instance)) {

                    if (RoomHelper.volumeLevel == 1) {

                        RoomHelper.networkType = 2;

                        // A non-empty play queue always forces voice mode 0, whichever network
                        // type was picked.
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

                    // When music is closed in preferences, mode 0 wins even if the queue is empty.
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

    /** 登录语音房间(控制连接) */

    final void handleControlLoginResult(Map<Integer, byte[]> pagination) {

        // The retry counter is cleared on every control login result, whether it failed or
        // succeeded.
        if (VoiceRoomManager.currentInstance() != null) {
            VoiceRoomManager.currentInstance().roomRetryCount = 0;
        }

        boolean result = DataPackageUtils.hasError(pagination);
        if (result) {
            SdkLog.verbose("AudioRoomListener", "登录语音房间(控制连接)失败");
            // On failure the control link flag is set to true, and on success it is set to false.
            // handleControlLeaveResult ignores leave results while the flag is true.
            VoiceRoomManager.currentInstance().setControlLinkUp(true);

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
                int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                short flag = (short) ByteUtil.getUnsignedShort(pagination.get(0x002), 0);
                int volume = ByteUtil.getInt(pagination.get(0x003), 0);
                short pitch = (short) ByteUtil.getUnsignedShort(pagination.get(0x004), 0);

                int seqNo = ByteUtil.getInt(pagination.get(0x005), 0);
                // Unsigned bytes give 0..255 and are never negative.
                int seatNo = ByteUtil.getUnsignedByte(pagination.get(0x006), 0);
                int repeatMode = ByteUtil.getUnsignedByte(pagination.get(0x007), 0);
                int playProgress = ByteUtil.getInt(pagination.get(0x008), 0);

                // A missing tag gives readCString a null array, and the result goes straight to
                // the log and setters.
                String headUrl = ByteUtil.readCString(pagination.get(0x009));

                int sendCount = ByteUtil.getInt(pagination.get(0x00A), 0);

                byte[] customerList = pagination.get(0x00B);

                int delayMs = ByteUtil.getInt(pagination.get(0x00C), 0);

                int percent = ByteUtil.getInt(pagination.get(0x00D), 0);

                String tipText = ByteUtil.readCString(pagination.get(0x00E));

                String playIp = ByteUtil.readCString(pagination.get(0x00F));

                // Narrowing to short makes ports above 32767 negative. For example, 50000 is
                // stored as -15536 through setHostFlag.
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

                RoomSession.createTime = System.currentTimeMillis();
                // Each setter is paired with the tag read above, not with the setter's name. For
                // example, setPitch gets tag 0x005, setSeqNo gets 0x006 and setHeadUrl gets 0x00E.
                // Keep these pairings when editing either side.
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
                // playPort arrives here already narrowed to a signed short.
                RoomSession.getInstance().setHostFlag(playPort);

                // Only a positive value sets resetCount to 1. Zero and negative values give 0.
                if (percent > 0) {
                    RoomSession.resetCount = 1;
                } else {
                    RoomSession.resetCount = 0;
                }

                RoomSession.lastTickTime = System.currentTimeMillis();

                // Members and chat are cleared before the seat list is applied. setSeatList is
                // called only for a non-empty parsed list, so an absent or empty list leaves the
                // stored seat list as it was.
                RoomSession.getInstance().clearMemberList();
                RoomSession.getInstance().clearChatList();

                ArrayList<MemberBean> seatList = null;

                if (customerList != null) {
                    SdkLog.verbose("AudioRoomListener", "customerList size " + customerList.length);
                    if (customerList != null) {
                        // The groups are parsed as TLV and cast to ArrayList. The size logged
                        // right after assumes the parse returns a list, not null.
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
                    // The admin list screen is refreshed after the seat list changes and before
                    // the success notice goes out.
                    TempAdminListActivity.instance.handler.sendEmptyMessage(67108983);
                }

                // The timer is started with the same signed short as the voice connection's
                // heartbeat.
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
        // While isVoiceEnabled() is true, leave results are ignored entirely, including errors.
        if (VoiceRoomManager.currentInstance().isVoiceEnabled()) {

        } else {
            // 退出结果有错不做特殊处理
            boolean result = DataPackageUtils.hasError(pagination);
            if (result) {
                return;
            } else {
                try {
                    int tempId = ByteUtil.getInt(pagination.get(0x001), 0);
                    int userId = ByteUtil.getInt(pagination.get(0x002), 0);

                    SdkLog.verbose("AudioRoomListener", "退出房间成功");
                    SdkLog.verbose("AudioRoomListener", "房间ID: " + tempId);
                    SdkLog.verbose("AudioRoomListener", "用户ID: " + userId);

                    // A room ID equal to getRetryCount() turns on auto reconnect and leaves the
                    // voice flag untouched. Any other ID sets the voice flag to true.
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
        // While the control flag is true, leave results are dropped. A successful leave sets the
        // flag to true.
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

                    VoiceRoomManager.currentInstance().setControlLinkUp(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }
}
