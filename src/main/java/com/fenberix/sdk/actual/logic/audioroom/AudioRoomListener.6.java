package com.fenberix.sdk.actual.logic.audioroom;

import android.os.Message;

import com.fenberix.jitter.JitterBuffer;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.GirlBean;
import com.fenberix.sdk.actual.logic.model.InfoWrapper;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.thread.LooperThread;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.ByteUtil;
import com.fenberix.sdk.actual.util.DataPackageUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.InviteFormDialog;
import com.fenberix.waya.RunAcrossBoysListActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * Handles responses and notifications of the audio room connections.
 */
public class AudioRoomListener implements RoomCallback {

    private boolean firstLogin;

    private AudioRoomHandler handler;
    private LooperThread listener;
    private final int mode;
    private Timer heartbeatTimer;
    private Timer heartbeatTimer2;
    static int eventCounter = 0;

    /**
     * Static, so it is shared by every listener instance and released in onSuccess.
     */
    public static JitterBuffer captureDevice = null;
    public static JitterBuffer backupVoiceSession = null;

    /**
     * Each field arrives as a byte array, and the int is read from offset 0. A missing key ends in
     * the catch block, so no screen is notified.
     */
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

                // Only the guild screen is notified. Nothing happens if it is not open.
                if (GuildActivity.instance != null) {
                    GuildActivity.instance.menuHandler.sendEmptyMessage(0x2000009);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The reply goes to the guild screen when the room session is ready, otherwise to the hall
     * screen. arg1 is -1 on error and 1 on success.
     */
    @SuppressWarnings("unused")
    public void onOpenMicResult(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "语音房间开麦错误");

            if (RoomSession.getInstance().isReady()) {
                if (GuildActivity.instance != null) {
                    Message msg = GuildActivity.instance.menuHandler.obtainMessage(0x2000007);
                    msg.arg1 = -1;
                    // On error, arg2 carries the code from key 208 and obj the error message.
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
                        // On success, arg2 carries the current speaker id and obj stays unset.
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

    /**
     * Error responses are ignored without logging. Only a successful invite is parsed.
     */
    @SuppressWarnings("unused")
    public void onInviteReceived(Map<Integer, Object> params) {
        if (!DataPackageUtils.hasError(params)) {
            try {
                int iUserId;
                String sName;
                int iSubId;

                iUserId = ByteUtil.getInt((byte[]) params.get(1), 0);
                // The nickname is read as a C string from the byte array under key 2.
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

    /**
     * On success, the session switches to the new sub room before the voice manager is told about
     * it.
     */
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

                // The sub room id becomes the session's current index, and the local mic is marked
                // open.
                RoomSession.getInstance().setCurrentIndex(iSubId);
                RoomSession.getInstance().setMicOpen(true); // 是否开麦
                MemberInfoBean member = new MemberInfoBean();
                member.userId = iUserId;
                // The entry describes the local user, so it is labelled "我" rather than with a
                // nickname.
                member.nickname = "我";
                member.online = true;
                // The member is added to the speaker list only when isGroupMember does not report
                // the id.
                if (!isGroupMember(iUserId)) {
                    HelpDialog.speakerList.add(member);
                }
                // The manager receives the session's retry count, the current member id and the
                // new sub room id. Nothing is sent when no manager instance exists.
                if (VoiceRoomManager.currentInstance() != null) {
                    VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(),
                            RoomSession.getInstance().getCurrentMemberId(), iSubId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases both static jitter buffers and cancels both heartbeat timers. Each is set to null
     * after release, so a second call does nothing. The buffers are static, so this clears them
     * for every listener instance.
     */
    @Override
    public void onSuccess() {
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

    /**
     * Removes at most one entry per call. The scan does not stop at a match, so if the id appears
     * more than once, the last matching index is removed. An empty list or an absent id leaves
     * everything untouched.
     */
    public void removeMember(int memberId) {
        if (HelpDialog.memberList.size() != 0) {
            int life = -1;
            for (int k = 0; k < HelpDialog.memberList.size(); k++) {
                if (memberId == ((MemberInfoBean) HelpDialog.memberList.get(k)).userId) {
                    life = k;
                }
            }

            if (life != -1) {

                HelpDialog.memberList.remove(life);

                // The discussion group view is refreshed only when an entry was actually removed
                // and the activity exists.
                if (DiscussGroupActivity.instance != null) {

                    DiscussGroupActivity.instance.updateMemberStatus();

                }

            }
        }
    }

    /**
     * Hands the response to handler as message 0 with errorCode in arg1 and the InfoWrapper in
     * obj, so it is processed when that handler receives the message rather than inside this
     * callback.
     */
    @Override
    public void onResponse(InfoWrapper information, int errorCode) {
        Message message;

        message = handler.obtainMessage(0);
        message.arg1 = errorCode;
        message.obj = information;
        message.sendToTarget();
    }

    /**
     * The stack trace is printed for every connectivityRule. Per the logs, 2 is the voice link, 1
     * the control link and 3 the IM chat link. Any other value only prints the trace.
     */
    @Override
    public void onError(Exception caughtException, int connectivityRule) {
        caughtException.printStackTrace();
        VoiceRoomManager manager = VoiceRoomManager.currentInstance();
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

    /**
     * A queue size of 1 acts as a pending marker. Whenever it is seen, it is reset to -1.
     */
    @SuppressWarnings("unused")
    public void onLoveStatus(Map<Integer, Object> params) {

        if (DataPackageUtils.hasError(params)) {
            // Both the code from key 208 and the error message are logged before any screen is
            // told.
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
                // On failure, the marker is reset only when the boys list screen is not open. When
                // that screen is open, it gets arg1 -1 and the marker is left as is.
                if (RoomSession.getInstance().getQueueSize() == 1) {
                    RoomSession.getInstance().setQueueSize(-1);
                }
            }
        } else {
            try {
                SdkLog.verbose("AudioRoomListener", "0x2001005 偶遇状态 成功");
                int memberId = ByteUtil.getInt((byte[]) params.get(1), 0);

                // On success with the marker set, no screen is notified and only the marker is
                // cleared. Otherwise the boys list screen gets arg1 1, or, failing that, the hall
                // screen.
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

    /**
     * Error notifications are only logged and send no message.
     */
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

                // arg1 is 1 only when both ids are non-zero and the boy id is the current member.
                // Any other combination, including a zero id, is reported as arg1 -1.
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


    /**
     * Both payloads are TLV groups parsed into bean lists. A missing or empty payload leaves its
     * list null.
     */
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

                // The hall screen is told only when both lists have at least one entry. The text
                // pairs the first boy with the first girl, each nickname passed through
                // extractBetweenMarkers.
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

    /**
     * The parsed girl list itself is sent as obj to the hall screen. Missing, empty or entry-less
     * data sends nothing.
     */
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

    /**
     * The boys list screen receives arg1 -1 on error and 1 on success. No message is sent when
     * that screen is not open.
     */
    @SuppressWarnings("unused")
    public void onAgreeMatchResult(Map<Integer, Object> params) {
        if (DataPackageUtils.hasError(params)) {
            SdkLog.verbose("AudioRoomListener", "0x2001001 同意和男孩偶遇失败");
            SdkLog.verbose("AudioRoomListener",
                    "0x2001001 同意和男孩偶遇失败CODE:" + ByteUtil.getInt((byte[]) params.get(208), 0));
            SdkLog.verbose("AudioRoomListener",
                    "0x2001001 同意和男孩偶遇失败ERROR_MESSAGE:" + DataPackageUtils.getErrorMessage(params));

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

}
