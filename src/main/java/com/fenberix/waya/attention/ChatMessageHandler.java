/*
 * Turns messages posted for a ChatOtherActivity into list updates, sends and screen changes,
 * chosen by the what code. Many codes carry a ChatMessage in obj that is appended through
 * activity.addMessage. Others read arg1 as a result code, where -1 means failure, or depend on
 * activity fields set earlier by other classes, such as isPictureSending, isVoiceSending, chatId,
 * endTime and userType. Several codes pass follow-up work to the handlers of FenberixActivity or
 * HallActivity when those static instances exist. The encounter-ending codes tear down room state
 * and then finish the activity.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.EmailMessageBean;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MessageData;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.EncounterEndPopup;
import com.fenberix.sdk.actual.util.PreferenceStore;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;
import com.fenberix.waya.MessageDialog;
import com.fenberix.waya.ToastHelper;
import com.fenberix.waya.ProfileActivity;
import com.fenberix.waya.FenberixActivity;

/**
 * Keeps only the activity reference. All the state it reads or changes lives on that activity or
 * on static singletons such as RoomSession and VoiceRoomManager.
 */
class ChatMessageHandler extends Handler {

    final ChatOtherActivity activity;

    ChatMessageHandler(ChatOtherActivity instance) {
        activity = instance;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Hands the carried ChatMessage to onGroupInviteRejected without adding it to the
            // list.
            case 51:
                if (msg != null) {
                    ChatMessage chatRecord = (ChatMessage) msg.obj;
                    activity.onGroupInviteRejected(chatRecord);
                }
                break;
            case 100:
                // The failure toast appears only while a picture send is pending. This code does
                // not clear isPictureSending; only code 1049090 resets it.
                if (activity.isPictureSending) {
                    Toast.makeText(activity, "图片消息发送失败", 0).show();
                }
                break;
            case 101: {
                String text = (String) msg.obj;
                // obj must be a String. Any other type throws ClassCastException here.
                activity.sendPictureMessage(text);
                break;
            }
            case 103: {
                String text = (String) msg.obj;
                activity.createTextMessage(text);
                break;
            }
            // Codes 1048592, 1048595, 1048596, 1048601 and 1048611 do the same thing: they append
            // the carried ChatMessage.
            case 1048592:
                if (msg != null) {
                    ChatMessage chatRecord = (ChatMessage) msg.obj;
                    activity.addMessage(chatRecord);
                }
                break;
            case 1048593:
                if (msg != null) {
                    // obj must be a non-null Integer, because unboxing a null throws
                    // NullPointerException. A zero id is ignored.
                    int msgId = (Integer) msg.obj;
                    if (msgId != 0)
                        activity.markMessageSent(msgId);
                }
                break;
            case 1048594: { // 发送语音消息
                String voiceTicket = (String) msg.obj;
                // endTime is assigned by VoiceRecordCallback.onRecordData just before it posts
                // this code, so the length passed belongs to this ticket.
                activity.sendVoiceMessage(voiceTicket, activity.endTime);
                break;
            }
            case 1048595:
                if (msg != null) {
                    ChatMessage chatRecord = (ChatMessage) msg.obj;
                    activity.addMessage(chatRecord);
                }
                break;
            case 1048596:
                if (msg != null) {
                    ChatMessage chatRecord = (ChatMessage) msg.obj;
                    activity.addMessage(chatRecord);
                }
                break;
            case 1048597: // 进入频道
                if (msg != null) {
                    ChatMessage chatRecord = null;
                    chatRecord = (ChatMessage) msg.obj;
                    // A null record is skipped. Otherwise the channel is joined using the record's
                    // roomId.
                    if (chatRecord != null)
                        RoomHelper.joinChannel(activity, chatRecord.roomId);
                }
                break;
            case 1048598:
                if (msg != null) {
                    ChatMessage msgbean = (ChatMessage) msg.obj;
                    // Every entry with a matching messageId gets status 1, duplicates included. The
                    // adapter refreshes only if at least one entry matched.
                    boolean hasNonSending = false;
                    for (int i = 0; i < activity.messages.size(); i++) {
                        if (msgbean.messageId == activity.messages.get(i).messageId) {
                            activity.messages.get(i).status = 1;
                            hasNonSending = true;
                        }
                    }
                    if (hasNonSending == true) {
                        activity.messageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Codes 1048599 and 1048600 show the same preparing-voice toast.
            case 1048599:
                Toast.makeText(activity, "语音正在准备中...", 1000).show();
                break;
            case 1048600:
                Toast.makeText(activity, "语音正在准备中...", 1000).show();
                break;
            case 1048601:
                if (msg != null) {
                    ChatMessage chatRecord = (ChatMessage) msg.obj;
                    activity.addMessage(chatRecord);
                }
                break;
            case 1048611:
                if (msg != null) {
                    ChatMessage groupMessage = (ChatMessage) msg.obj;
                    activity.addMessage(groupMessage);
                }
                break;
            case 1048676:
                // 退出语音群聊房间
                if (RoomSession.getInstance().getCurrentIndex() > 0) {
                    // The static member and speaker lists are emptied first, so the group screens
                    // stop showing members of the room being left.
                    DiscussGroupActivity.memberList.clear();
                    HelpDialog.speakerList.clear();
                    HelpDialog.memberList.clear();
                    if (VoiceRoomManager.currentInstance() != null) {
                        //离开子房间
                        VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(), RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
                        //移除子房间ID
                        VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId(), 0);
                        //离开socket房间
                        VoiceRoomManager.currentInstance().leaveSocketRoom(RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentMemberId());

                        // After leaving, the manager's auto-reconnect and group link-up flags are
                        // set to true again.
                        VoiceRoomManager.currentInstance().setAutoReconnect(true);
                        VoiceRoomManager.currentInstance().setGroupLinkUp(true);

                    }
                    // Setting the index to -1 marks that no sub-room is held. Later runs of this
                    // code, 1048688 and 1048697 then skip their room-exit steps.
                    RoomSession.getInstance().setTempId(0);
                    RoomSession.getInstance().setCurrentIndex(-1);
                    RoomSession.getInstance().setMicOpen(false);

                    HelpDialog.speakerList.clear();
                    HelpDialog.memberList.clear();

                    // Each singleton is null-checked, so teardown goes on even when a socket or
                    // audio manager was never created.
                    if (AudioSocketManager2.getInstance() != null)
                        AudioSocketManager2.getInstance().releaseAll();
                    if (ControlSocketManager2.getInstance() != null)
                        ControlSocketManager2.getInstance().disconnectAll();
                    if (AudioExtManager.getInstance() != null)
                        AudioExtManager.getInstance().release();

                    // UI code 84 goes to FenberixActivity only when neither the guild screen nor the
                    // hall screen exists.
                    if (GuildActivity.instance == null && HallActivity.instance == null) {
                        if (FenberixActivity.instance != null) {
                            FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
                        }
                    }
                    if (FenberixActivity.instance != null) {
                        MemberBean member = new MemberBean();
                        member.userId = activity.userId;
                        Message msg2 = FenberixActivity.instance.timerHandler.obtainMessage(1048614);
                        msg2.obj = member;
                        msg2.sendToTarget();
                    }
                }

                break;
            case 1048680: {
                // Push-to-talk start. Incoming audio is blocked and playback muted, current
                // playback stops, the countdown starts, and then recording begins with the shared
                // voiceListener.
                RoomHelper.receiveBlocked = true;
                SdkLog.verbose(activity.logTag, "开始偶遇 语音录音");
                RoomHelper.playbackMuted = true;
                VoiceManager.getInstance(activity).stopPlay();
                activity.startCountdown();
                VoiceManager.getInstance(activity).startRecord(activity.voiceListener, 2);
                break;
            }
            case 1048681:
                // Push-to-talk release undoes the start in reverse: countdown, then recording.
                // skipCallback, which onRecordComplete sets to true, is cleared so the next
                // recording starts from false.
                SdkLog.verbose(activity.logTag, "开始偶遇 语音录音 松手");
                activity.stopCountdown();
                VoiceManager.getInstance(activity).stopRecord(activity.voiceListener);
                activity.skipCallback = false;
                RoomHelper.playbackMuted = false;
                RoomHelper.receiveBlocked = false;
                break;
            case 1048688: {
                // Ends the encounter. Any real-time talk is left, a type-15 record goes to the
                // peer when it has a chatId, the elapsed time is reported, HallActivity is told,
                // and the screen finishes.
                if (RoomSession.getInstance().getCurrentIndex() > 0) {
                    // The toast and the three FenberixActivity codes apply only while a sub-room
                    // index above zero is stored.
                    Toast.makeText(ChatOtherActivity.currentInstance, "偶遇结束,您已经退出了所在的实时对讲。", 2000).show();
                    if (FenberixActivity.instance != null) {
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(23);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(66);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(1048660);
                    }
                }
                ChatMessage chatRecord = new ChatMessage();
                chatRecord.type = 15;
                chatRecord.flag = 1;
                // The id is the clock in milliseconds cast to int, keeping its low 32 bits, so it
                // can be negative. Code 1048598 matches status updates against this value.
                chatRecord.messageId = (int) System.currentTimeMillis();
                chatRecord.senderId = activity.userId;
                // nickname joins the head icon and the song URL with "**".
                chatRecord.nickname = PreferenceStore.getHeadIcon(activity)
                        + "**" + RoomSession.getInstance().getSongUrl();
                chatRecord.time = RoomHelper.currentHourMinute();
                chatRecord.unread = 0;
                if (activity.userType == 3)
                    chatRecord.userType = 3;
                // chatId 0 means the peer was found offline by code 83886087, so no event is sent.
                if (activity.chatId != 0) {
                    VoiceRoomManager.currentInstance().sendAttentionEvent(chatRecord, activity.userId, activity.chatId);
                }
                // Elapsed seconds since createTime. For example, 90,500 ms gives 90.
                int countTime = (int) (System.currentTimeMillis() - activity.createTime) / 1000;
                // currentInstance() is used here without a null check, so a VoiceRoomManager must
                // exist when this code arrives.
                VoiceRoomManager.currentInstance().setEncounterState(1, activity.userId, countTime);
                if (HallActivity.instance != null) {
                    HallActivity.instance.picHandler.sendEmptyMessage(1048708);
                }
                activity.finish();
                break;
            }
            case 1048693:
                if (msg != null) {
                    ChatMessage attentionMsg = (ChatMessage) msg.obj;

                    // content is replaced with a display line built from nickname before the
                    // record is added. Code 1048694 does the same with different wording.
                    attentionMsg.content = "【" + RoomHelper.extractBetweenMarkers(attentionMsg.nickname)
                            + "】给您发送了'给关注' 信息,点击该条信息即可关注她哟。";
                    activity.addMessage(attentionMsg);
                }
                break;
            case 1048694:
                if (msg != null) {
                    ChatMessage attentionMsg = (ChatMessage) msg.obj;
                    attentionMsg.content = "【"
                            + RoomHelper.extractBetweenMarkers(attentionMsg.nickname)
                            + " 】给您发送了' 求关注 '信息。";
                    activity.addMessage(attentionMsg);
                }
                break;
            case 1048695:
                // The success toast appears only when the returned id is not -1. Nothing is shown
                // otherwise.
                long uid = AttentionDao.insert(activity.userId, activity.peerUserId, 0);
                if ((int) uid != -1)
                    Toast.makeText(activity, "关注成功.", 2000).show();
                break;
            case 1048696:
                // The popup is shown on FenberixActivity, not on this chat screen, and only when
                // that activity exists.
                if (FenberixActivity.instance != null) {
                    new EncounterEndPopup();
                    EncounterEndPopup.show(FenberixActivity.instance);
                }
                break;
            case 1048697: {
                // Works like 1048688, but it switches the room mode first and sends no type-15
                // record and no HallActivity notice.
                VoiceRoomManager.currentInstance().switchRoomMode();
                if (RoomSession.getInstance().getCurrentIndex() > 0) {
                    Toast.makeText(ChatOtherActivity.currentInstance, "偶遇结束,您已经退出了所在的实时对讲。", 2000).show();
                    if (FenberixActivity.instance != null) {
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(23);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(66);
                        FenberixActivity.instance.timerHandler.sendEmptyMessage(1048660);
                    }
                }
                int countTime = (int) (System.currentTimeMillis() - activity.createTime) / 1000;
                VoiceRoomManager.currentInstance().setEncounterState(1, activity.userId, countTime);
                activity.finish();
                break;
            }
            // Result of the profile lookup. arg1 -1 shows a failure toast. Any other value opens
            // ProfileActivity built from the MessageData in obj, and a null obj does nothing.
            case 1048705: // 查询用户资料

                if (msg != null) {
                    // The loading dialog is dismissed before the result is checked, so it closes
                    // on both success and failure.
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    switch (Integer.valueOf(msg.arg1).intValue()) {
                        case -1:
                            Toast.makeText(ChatOtherActivity.currentInstance, "获取用户资料失败", 1500).show();
                            break;
                        default:
                            MessageData master = (MessageData) msg.obj;
                            if (master != null) {
                                Intent intent = new Intent(ChatOtherActivity.currentInstance, ProfileActivity.class);
                                // The extras are filled from generic MessageData fields: id,
                                // count, size, name and path. The key strings must match what
                                // ProfileActivity reads.
                                intent.putExtra("useid", master.id);
                                intent.putExtra("opicId", master.count);
                                intent.putExtra("albumId", master.size);
                                intent.putExtra("nickname", master.name);
                                intent.putExtra("sign", master.path);
                                activity.startActivity(intent);
                            }
                            break;
                    }
                }
                break;
            // Result of a media upload. arg1 1 is success, and the string form of obj becomes the
            // pending message's content. Any other arg1 skips both sends, but the pending flags
            // are still cleared at the end.
            case 1049090:
                if (activity.loadingDialog != null) {
                    if (activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                }
                if (msg.arg1 == 1) {
                    // The picture and voice branches are independent. If both flags are set, one
                    // success message completes both pending records with the same content.
                    if (activity.isPictureSending) {
                        activity.pendingPictureMessage.content = msg.obj
                                .toString();
                        activity.pendingPictureMessage.unread = 0;
                        if (activity.userType == 3)
                            activity.pendingPictureMessage.userType = 3;

                        // The record is appended locally before it is sent, so it shows even if
                        // sending does not happen.
                        activity.addMessage(activity.pendingPictureMessage);

                        // A nonzero chatId sends a live event. With chatId 0 the record goes out
                        // as a leave-message.
                        if (activity.chatId != 0) {
                            VoiceRoomManager.currentInstance().sendAttentionEvent(
                                    activity.pendingPictureMessage,
                                    activity.userId,
                                    activity.chatId);
                        } else {
                            EmailMessageBean emailBean_img = new EmailMessageBean();
                            emailBean_img
                                    .setUserId(activity.pendingPictureMessage.senderId);
                            emailBean_img
                                    .setExtraInfo(""
                                            + activity.pendingPictureMessage.senderId);
                            emailBean_img
                                    .setSource(0);
                            emailBean_img.setType(2);
                            // Picture content is prefixed "@$*:" with type 2. Voice content uses
                            // "@$#:" plus ":" and the duration, with type 1.
                            emailBean_img.setContent("@$*:"
                                    + activity.pendingPictureMessage.content);
                            // getVolume() is scaled by 1000L, so the sum is computed in long. For
                            // example, 1,000 and 2,500 ms since createTime give 1,002,500.
                            emailBean_img.setTime(RoomSession
                                    .getInstance().getVolume()
                                    * 1000L
                                    + (System.currentTimeMillis() - RoomSession.createTime));

                            VoiceRoomManager
                                    .currentInstance()
                                    .leaveMessage(
                                            activity.pendingPictureMessage.senderId,
                                            EmailMessageBean
                                                    .buildRequest(emailBean_img),
                                            "");
                        }
                    }
                    // Mirrors the picture branch for the pending voice record, using leave-message
                    // type 1.
                    if (activity.isVoiceSending) {

                        activity.pendingVoiceMessage.content = msg.obj
                                .toString();
                        activity.pendingVoiceMessage.unread = 0;
                        if (activity.userType == 3)
                            activity.pendingVoiceMessage.userType = 3;

                        activity.addMessage(activity.pendingVoiceMessage);

                        if (activity.chatId != 0) {
                            VoiceRoomManager.currentInstance().sendAttentionEvent(activity.pendingVoiceMessage, activity.userId, activity.chatId);
                        } else {
                            EmailMessageBean emailBean_voice = new EmailMessageBean();
                            emailBean_voice
                                    .setUserId(activity.pendingVoiceMessage.senderId);
                            emailBean_voice
                                    .setExtraInfo(""
                                            + activity.pendingVoiceMessage.senderId);
                            emailBean_voice
                                    .setSource(0);
                            emailBean_voice.setType(1);
                            // The content holds the uploaded value and the duration. For example,
                            // content "abc" with duration 7 gives "@$#:abc:7".
                            emailBean_voice
                                    .setContent("@$#:"
                                            + activity.pendingVoiceMessage.content
                                            + ":"
                                            + activity.pendingVoiceMessage.duration);

                            emailBean_voice.setTime(RoomSession
                                    .getInstance().getVolume()
                                    * 1000L
                                    + (System.currentTimeMillis() - RoomSession.createTime));
                            VoiceRoomManager
                                    .currentInstance()
                                    .leaveMessage(
                                            activity.pendingVoiceMessage.senderId,
                                            EmailMessageBean
                                                    .buildRequest(emailBean_voice),
                                            "");
                        }

                    }
                }

                // Both flags are cleared on every run of this code, whatever the result, so a new
                // send can start.
                activity.isPictureSending = false;
                activity.isVoiceSending = false;
                break;
            // Result of the peer online query. arg1 -1 means the lookup failed, 0 means the peer
            // is offline, and any other value is the peer's chatId.
            case 83886087:
                // 查询对方在线状态
                if (msg != null) {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    int onlineChatId = msg.arg1;
                    if (onlineChatId == -1) {
                        // For userType 3, a failed lookup also ends the encounter by posting
                        // 1048688 to attentionHandler.
                        new MessageDialog(activity, "获取用户信息失败").show();
                        if (activity.userType == 3) {
                            activity.attentionHandler.sendEmptyMessage(1048688);
                        }
                        // This break leaves the switch, so on failure chatId and isPeerOnline keep
                        // their earlier values.
                        break;
                    }
                    // chatId is stored before the zero check. When the peer is offline, later
                    // picture and voice sends see 0 and take the leave-message path.
                    activity.chatId = onlineChatId;
                    if (activity.chatId == 0) {
                        if (FenberixActivity.instance != null) {
                            if (activity.userType == 3) {
                                // The notice text is stored on FenberixActivity, and
                                // ToastHelper.show then displays it there. Only userType 3 gets
                                // the encounter-failed wording.
                                FenberixActivity.instance.rejectMessage = activity.peerName
                                        + "当前不在线，偶遇失败!";
                            } else {
                                FenberixActivity.instance.rejectMessage = activity.peerName
                                        + "当前不在线，您所发送的信息将以留言形式发给对方！";
                            }
                            new ToastHelper();
                            ToastHelper.show(FenberixActivity.instance);
                        }
                        activity.isPeerOnline = false;
                        if (activity.userType == 3) {
                            activity.attentionHandler.sendEmptyMessage(1048688);
                        }
                        break;
                    }
                    activity.isPeerOnline = true;
                }
                break;
            default:
                break;
        }
    }
}
