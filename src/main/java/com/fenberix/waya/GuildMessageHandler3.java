/*
 * Handler for guild events inside the live room, keyed on msg.what. Code 2 stores the GuildBean
 * from msg.obj. Code 4 builds an invite line from a packed string and adds it to the chat. Code 6
 * moves to another room: it clears voice, temp files, counters and the message list, then joins.
 * Code 72 stores the PersonBean and opens the invite screen. It reads and writes GuildActivity
 * fields such as guildId, roomInfo and loadingDialog, plus the static GuildActivity.instance.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.ui.WaitingDialog;

/** 直播间内 Handler 回调 */
class GuildMessageHandler3 extends Handler {

    private final GuildActivity activity;

    GuildMessageHandler3(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2: {
                if (msg.obj != null) {
                    activity.guildBean = (GuildBean) msg.obj;
                    // The guild is forwarded to FenberixActivity's timer handler only when its id is
                    // not -1 and roomInfo is already set. Otherwise only activity.guildBean
                    // changes.
                    if (activity.guildBean != null
                            && activity.guildBean.getChannelId() != -1
                            && activity.roomInfo != null) {
                        // Precondition: FenberixActivity.instance must be non-null on this path,
                        // as it is used without a check.
                        FenberixActivity.instance.guild = activity.guildBean;
                        Message msg2 = FenberixActivity.instance.timerHandler.obtainMessage(1048662);

                        msg2.obj = activity.roomInfo;
                        msg2.sendToTarget();
                    }
                }
            }
            break;

            case 4: { // 消息
                if (msg.obj != null) {
                    String value = (String) msg.obj;
                    int gID = msg.arg1;
                    String guildName="";
                    // The packed value holds the guild name, the marker NAME, then the user name;
                    // for abcNAMExyz, nIndex is 3, guildName is abc and userName is xyz.
                    int nIndex = value.indexOf("NAME");

                    if(nIndex != -1) {
                        guildName = value.substring(0, nIndex);

                        if(guildName == null || "".equals(guildName)) {
                            // break leaves the whole switch, so no message is added when the part
                            // before NAME is empty.
                            break;
                        }
                    }

                    // Skips the four marker characters; when NAME is absent, nIndex goes from -1
                    // to 3, guildName stays empty and the user name is read from index 3 on.
                    nIndex=nIndex + 4;

                    String userName = value.substring(nIndex, value.length());

                    if(userName ==null || "".equals(userName)) {
                        break;
                    }

                    String text = userName + " " + "邀请您加入到 " + guildName + " 频道";
                    ChatMessage message = new ChatMessage();
                    message.label = text;
                    message.roomId = gID;
                    activity.appendMessage(message);
                }
            }
            break;

            case 6: { // 切换房间
                if (msg.obj != null) {
                    int roomId = (Integer) msg.obj;

                    // Asking for the room already joined only shows a notice dialog and changes
                    // nothing.
                    if (roomId != activity.guildId) {
                        // Messages 23 and 66 go out only when the current index is neither -1 nor
                        // 0.
                        if(RoomSession.getInstance().getCurrentIndex() != -1 &&
                           RoomSession.getInstance().getCurrentIndex() != 0) {
                            GuildActivity.instance.uiHandler.sendEmptyMessage(23);
                            GuildActivity.instance.uiHandler.sendEmptyMessage(66);
                        }

                        // Before the join, recording flags, the static counters and the chat list
                        // are reset and voice is released, so the new room starts from cleared
                        // state.
                        RoomHelper.reconnecting = false;
                        DialogUtils.dismissDialogs();
                        VoiceManager.getInstance(GuildActivity.instance).release();
                        FileUtils.clearChatTempAsync();
                        FileUtils.clearPictureAsync();
                        activity.voiceSent = false;
                        activity.recording = false;
                        RoomHelper.messageCounter = 0;
                        RoomSession.instanceCount = 0;
                        RoomSession.resetCount = 0;
                        activity.messages.clear();
                        activity.messageAdapter.notifyDataSetChanged();
                        RoomHelper.playbackMuted = false;
                        // Each switch makes a new loading dialog. guildId is updated before it is
                        // sent to netHandler with what 4 and passed to joinChannel.
                        activity.loadingDialog = new WaitingDialog(activity);
                        activity.loadingDialog.show();
                        activity.guildId = roomId;

                        Message msg3 = activity.netHandler.obtainMessage(4);
                        msg3.obj = activity.guildId;
                        msg3.sendToTarget();
                        VoiceRoomManager.currentInstance()
                                .joinChannel(activity.guildId);
                    } else {
                        MessageDialog dialog = new MessageDialog(
                                GuildActivity.instance, "您已经此房间里了!");
                        dialog.show();
                    }
                }
            }
            break;

            case 72:
                activity.roomInfo = ((PersonBean) msg.obj);
                Intent inviteIntent = new Intent(activity, GuildInviteActivity.class);
                inviteIntent.putExtra("guilId", activity.guildId);

                // The name comes from the first guild in the session's list and is added only when
                // that list is non-null and not empty.
                if (RoomSession.getInstance().getGuildList() != null
                        && RoomSession.getInstance().getGuildList().size() > 0) {
                    inviteIntent.putExtra("guilName",
                            RoomSession.getInstance().getGuildList().get(0).getChannelName());
                }

                activity.startActivity(inviteIntent);
                break;
        }
    }
}
