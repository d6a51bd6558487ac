/*
 * Handler for UI events in the guild room, keyed on msg.what. Some codes only change views: the
 * mention target, the record timer bar, the exit and join buttons, the mic icon and the loading
 * dialog. Others also call VoiceRoomManager with ids from RoomSession to kick a member, appoint a
 * sub-room host or close the room gate. Other codes reach only the base Handler. It changes
 * GuildActivity views directly, so Android requires it to run on the main looper.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.MusicBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice.AudioManager;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.util.communication.http.ResponseDispatcher;
import com.fenberix.waya.attention.ChatOtherActivity;

/** UI 回调 **/
class GuildUiMessageHandler extends Handler {

    private final GuildActivity activity;

    GuildUiMessageHandler(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4: { // 点击麦序
                MemberBean memberBean = new MemberBean();
                // The fresh MemberBean is replaced at once by msg.obj, so only a null obj skips
                // opening the chat.
                memberBean = (MemberBean) msg.obj;

                if (memberBean != null) {
                    Intent personalMessage = new Intent(activity, ChatOtherActivity.class);
                    personalMessage.putExtra("user_id", memberBean.userId);
                    // user_id carries the id, while userid carries the nickname.
                    personalMessage.putExtra("userid", memberBean.nickname);
                    activity.startActivity(personalMessage);
                }
            }
            break;

            case 5: {
                // Code 5 sets up a mention: roomInfo becomes the target, currentMode is 1, and the
                // text after @ is what extractBetweenMarkers returns for the nickname.
                activity.roomInfo = ((PersonBean) msg.obj);
                activity.currentMode = 1;
                String name = RoomHelper.extractBetweenMarkers(
                        activity.roomInfo.nickname);
                activity.nameText.setText("@" + name);
                activity.nameText.setVisibility(View.VISIBLE);

                // If the voice hint is showing, the text input takes its place.
                if (activity.hintView.getVisibility() == View.VISIBLE) {
                    activity.hintView.setVisibility(View.GONE);
                    activity.inputEdit.setVisibility(View.VISIBLE);
                    activity.speakingView.setVisibility(View.GONE);
                    activity.hintView.setBackgroundResource(R.drawable.btn_mic_bg);
                }

                if (activity.topLayout.getVisibility() == View.GONE) {
                    activity.topLayout.setVisibility(View.VISIBLE);
                    activity.toolbarView.setVisibility(View.VISIBLE);
                    activity.speakingView.setVisibility(View.GONE);
                }
            }
            break;

            case 24: { // 踢人
                if (msg.obj != null) {
                    int memberId = ((Integer) msg.obj).intValue();
                    int index = -1;

                    // The loop keeps going after a match, so index ends on the last entry whose
                    // userId equals memberId.
                    for (int i = 0; i < HelpDialog.speakerList.size(); i++) {
                        MemberInfoBean bean = HelpDialog.speakerList.get(i);
                        if (memberId == bean.userId) {
                            index = i;
                        }
                    }

                    if (index != -1) {
                        HelpDialog.speakerList.remove(index);
                        if(DiscussGroupActivity.instance != null) {
                            DiscussGroupActivity.instance.updateMemberStatus();
                        }
                    }

                    // The kick request is sent even when the member was not in the local speaker
                    // list.
                    VoiceRoomManager.currentInstance().kickMember(
                            RoomSession.getInstance().getRetryCount(),
                            RoomSession.getInstance().getCurrentIndex(),
                            RoomSession.getInstance().getCurrentMemberId(),
                            memberId);
                }
            }
            break;

            case 25: { // 角色切换
                if (msg.obj != null) {
                    int id = ((Integer) msg.obj).intValue();
                    // appointSubRoomHost takes the member id first, then the retry count, in a
                    // different order from kickMember; keep the order as written.
                    VoiceRoomManager.currentInstance().appointSubRoomHost(
                            RoomSession.getInstance().getCurrentMemberId(),
                            RoomSession.getInstance().getRetryCount(),
                            RoomSession.getInstance().getCurrentIndex(), id);
                }
            }
            break;

            case 81: { // 录音
                // msg.obj must be non-null. The timer starts only if the bar was hidden, so
                // repeated 81 messages update the title without restarting it.
                activity.titleMarquee.setText(msg.obj.toString());
                if (activity.timerBar.getVisibility() == View.GONE) {
                    activity.timerBar.setVisibility(View.VISIBLE);
                    activity.startRecordTimer();
                }
            }
            break;

            case 82: // 录音结束
                if (activity.timerBar.getVisibility() == View.VISIBLE) {
                    activity.stopRecordTimer();
                    activity.timerBar.setVisibility(View.GONE);
                }
                break;

            case 87:
                // 87 and 88 swap which of exitButton and joinButton is visible.
                activity.exitButton.setVisibility(View.GONE);
                activity.joinButton.setVisibility(View.VISIBLE);
                break;

            case 88:
                activity.exitButton.setVisibility(View.VISIBLE);
                activity.joinButton.setVisibility(View.GONE);
                // The song is over: clears the current music and resets the index to 0 along with the
                // button swap, and tells the server to stop the room's song.
                RoomSession.getInstance().setCurrentMusic((MusicBean) null);
                RoomSession.getInstance().index = 0;
                ResponseDispatcher.getInstance().requestMusic(1114130);
                break;

            case 86: // 图标动画
                activity.animateMicIcon();
                break;

            case 97: {
                // Host-mode teardown runs only while isHosting is true, so a repeated 97 does
                // nothing.
                if (activity.isHosting) {
                    RoomHelper.uploadEnabled = false;
                    activity.hostModeView.setText("");
                    activity.stopPolling();
                    activity.isHosting = false;
                    activity.recordHint.setVisibility(View.GONE);
                    activity.stopRecordAnimation();
                    activity.recordPanel.setVisibility(View.GONE);
                    VoiceRoomManager.currentInstance().closeRoomGate(
                            RoomSession.getInstance().getTempId(),
                            RoomSession.getInstance().getCurrentMemberId());

                    // AudioManager.getInstance may return null here, so recording is stopped only
                    // when an instance exists.
                    if (AudioManager.getInstance() != null) {
                        AudioManager.getInstance().stopRecord();
                    }

                    RoomHelper.playbackMuted = false;
                    RoomHelper.receiveBlocked = false;
                    activity.hostModeView.setBackgroundResource(R.drawable.btn_anchor_mic);
                }
            }
            break;

            case 3146000: { // 房间正在初始化，主持人等待
                // 3146000 shows the loading dialog and 3146001 dismisses it, each only if the
                // dialog exists and its state needs to change.
                if (activity.loadingDialog != null
                        && !activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }
            }
            break;

            case 3146001: {
                if (activity.loadingDialog != null
                        && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
            }
            break;
        }
    }
}
