/*
 * Main-thread handler behind RunAcrossBoysListActivity's list of boys, switching on numeric
 * message codes. Code 1048689 stores the picked boy in selectedBoy and asks VoiceRoomManager to
 * agree to an encounter with him. Codes 33558529 and 33558533 handle replies that read
 * selectedBoy, which this handler sets only under 1048689. The last of them can open
 * ChatOtherActivity and finish this screen. Other codes refresh the list from RoomSession and
 * request or open a user's profile, with progressView shown while a request is pending.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.BoyBean;
import com.fenberix.sdk.actual.logic.model.MessageData;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.waya.attention.ChatOtherActivity;

class RunAcrossBoysHandler extends Handler {

    final RunAcrossBoysListActivity activity;

    RunAcrossBoysHandler(RunAcrossBoysListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a BoyBean. It is stored even when no request follows: a bean whose
            // anchorId is 0 still replaces selectedBoy. Only a positive anchorId sends
            // agreeEncounter.
            case 1048689: {

                if (msg != null) {
                    activity.selectedBoy = (BoyBean) msg.obj;
                    if (activity.selectedBoy != null && activity.selectedBoy.anchorId != 0 && activity.selectedBoy.anchorId > 0) {
                        // Calls show only when progressView exists and is not already showing, so
                        // repeated picks do not show it twice.
                        if (activity.progressView != null && !activity.progressView.isShowing()) {
                            activity.progressView.show();
                        }
                        VoiceRoomManager.currentInstance().agreeEncounter(activity.selectedBoy.anchorId);
                    }
                }
            }
            break;
            // Code 1048705 first closes the progress view in every case. An arg1 of -1 means
            // failure and shows a toast. Any other value reads msg.obj as a MessageData, and a
            // null one opens nothing.
            case 1048705: {
                if (msg != null) {
                    if (activity.progressView != null && activity.progressView.isShowing()) {
                        activity.progressView.dismiss();
                    }
                    Integer intflag = msg.arg1;
                    if (intflag == -1) {
                        Toast.makeText(activity, "获取用户资料失败", 1500).show();
                    } else {

                        MessageData mData = (MessageData) msg.obj;
                        if (mData != null) {
                            // MessageData's generic fields carry the profile: id goes out as
                            // useid, count as opicId, size as albumId, name as nickname and path
                            // as sign.
                            Intent intent = new Intent(activity, ProfileActivity.class);
                            intent.putExtra("useid", mData.id);
                            intent.putExtra("opicId", mData.count);
                            intent.putExtra("albumId", mData.size);
                            intent.putExtra("nickname", mData.name);
                            intent.putExtra("sign", mData.path);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
            break;
            // Code 1048690 replaces the list contents with RoomSession's current boy list and
            // redraws. Using clear plus addAll keeps the same boys list object in place. The case
            // does nothing while adapter is null.
            case 1048690: {
                if (activity.adapter != null) {
                    activity.boys.clear();
                    activity.boys.addAll(RoomSession.getInstance().getBoyList());
                    activity.adapter.notifyDataSetChanged();
                }
            }
            break;

            // Code 1048706 reads msg.obj as an Integer user id. Only ids above zero show progress
            // and call requestUserInfo, and case 1048705 closes that progress view.
            case 1048706: {
                if (msg != null) {
                    Integer intflag = (Integer) msg.obj;
                    if (intflag > 0) {
                        if (activity.progressView != null && !activity.progressView.isShowing()) {
                            activity.progressView.show();
                        }
                        VoiceRoomManager.currentInstance().requestUserInfo(intflag);
                    }
                }
            }
            break;
            // Code 33558529 with arg1 -1 closes progress and shows a failure toast. Any other arg1
            // calls setEncounterState with three zeros and leaves the progress view up.
            case 33558529: {
                if (msg != null) {

                    Integer intflag = msg.arg1;
                    if (intflag == -1) {
                        if (activity.progressView != null && activity.progressView.isShowing()) {
                            activity.progressView.dismiss();
                        }
                        Toast toast = Toast.makeText(RunAcrossBoysListActivity.instance, "匹配失败", 2000);
                        toast.show();
                    } else {
                        VoiceRoomManager.currentInstance().setEncounterState(0, 0, 0);
                    }
                    // In both outcomes the selected boy is removed from the session list, which
                    // needs selectedBoy to have been set earlier under 1048689.
                    RoomSession.getInstance().removeBoy(activity.selectedBoy.anchorId);
                }
            }
            break;
            // Code 33558533 closes progress first. An arg1 of -1 sets the session queue size to -1
            // and shows a toast. Otherwise the chat opens only when getQueueSize returns 0; a
            // queue size of 2, for example, leaves the user on this list.
            case 33558533: {
                if (msg != null) {

                    if (activity.progressView != null && activity.progressView.isShowing()) {
                        activity.progressView.dismiss();
                    }
                    Integer intflag = msg.arg1;
                    if (intflag == -1) {
                        RoomSession.getInstance().setQueueSize(-1);
                        Toast toast = Toast.makeText(RunAcrossBoysListActivity.instance, "设置匹配状态 失败", 2000);
                        toast.show();
                    } else {

                        int queueSize = RoomSession.getInstance().getQueueSize();
                        if (queueSize == 0) {
                            // Any open ChatOtherActivity is finished before the new one starts, so
                            // only one chat screen remains.
                            if (ChatOtherActivity.currentInstance != null) {
                                ChatOtherActivity.currentInstance.finish();
                            }
                            // selectedBoy is stored in the session and its anchorId and nickname
                            // go out as extras with usertype 3. This activity then finishes, so
                            // back does not return to the list.
                            RoomSession.getInstance().setBoyInfo(activity.selectedBoy);
                            Intent intent = new Intent(activity, ChatOtherActivity.class);
                            intent.putExtra("user_id", activity.selectedBoy.anchorId);
                            intent.putExtra("userid", activity.selectedBoy.nickname);
                            intent.putExtra("usertype", 3);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }
}
