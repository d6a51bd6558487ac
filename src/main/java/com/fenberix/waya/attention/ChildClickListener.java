/*
 * Handles taps on rows of the attention screen's expandable list. A tap is ignored in group 0
 * while attentionEmpty is set, and in group 1 while recentEmpty is set. Otherwise the row is
 * highlighted. When the static AttentionActvity.active flag is clear, the tapped member is stored
 * and ChatOtherActivity is opened for them. When the flag is set, the tap toggles that member's
 * invite check mark and raises or lowers activity.count with it. It refuses with a message when
 * inviting is not allowed, when the member is already in the group, or when the group is full.
 */
package com.fenberix.waya.attention;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.waya.DiscussGroupActivity;
import com.fenberix.waya.ToastHelper;
import com.fenberix.waya.FenberixActivity;

class ChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Screen whose adapter, selection, count and bars this listener reads and changes.
     */
    final AttentionActvity activity;

    ChildClickListener(AttentionActvity activity) {
        this.activity = activity;
    }

    /**
     * Every path returns false, which tells the list the child click was not consumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                               int groupPosition, int childPosition, long id) {
        // 未被锁定状态时，选中当前选项
        if ((groupPosition != 0 || !activity.attentionEmpty)
                && (groupPosition != 1 || !activity.recentEmpty))  {
            // 选中当前选项
            activity.listAdapter.setSelectedPosition(groupPosition, childPosition);
            // Redraws so the new highlight shows before the chat screen opens or the check marks
            // change.
            activity.listAdapter.notifyDataSetChanged();
            // 当前不在群聊状态
            if (!AttentionActvity.active) {
                // selectedMember stays on the activity. The chat screen receives userId as user_id
                // and nickname as userid.
                activity.selectedMember = activity.listAdapter.getMemberAt(
                        groupPosition, childPosition);
                // 需要转向到聊天画面
                Intent chatIntent = new Intent(activity, ChatOtherActivity.class);
                chatIntent.putExtra("user_id", activity.selectedMember.userId);
                chatIntent.putExtra("userid", activity.selectedMember.nickname);
                activity.startActivity(chatIntent);
            } else {
                // 相当于点击“邀请”按钮，主动邀请其他用户加入语音群聊
                // 当前处于语音群聊，且没有邀请权限
                if (RoomSession.getInstance().getCurrentIndex() > 0
                        && !RoomSession.getInstance().isMicOpen()) {
                    // A positive current index with the mic closed counts here as lacking invite
                    // permission. Every refusal in this listener sets rejectMessage on the main
                    // activity and then calls ToastHelper.show with it.
                    FenberixActivity.instance.rejectMessage = "您不是当前所在语音群的队长,无法邀请!";
                    new ToastHelper();
                    ToastHelper.show(FenberixActivity.instance);
                } else {
                    // 当前子类的“√”选项不处于有效状态
                    if (!activity.listAdapter.getMemberAt(groupPosition, childPosition).selected) {
                        // 点击的时候发现已经超过4个人就提示
                        if (DiscussGroupActivity.memberList.size() > 0) {
                            // When the discussion group already has members, both membership and
                            // the size limit are checked against DiscussGroupActivity.memberList.
                            if (activity.isInDiscussGroup(activity.listAdapter.getMemberAt(groupPosition, childPosition).userId)) {

                                // The name shown is extracted from nickname, not userId.
                                String username = RoomHelper
                                        .extractBetweenMarkers(activity.listAdapter.getMemberAt(groupPosition, childPosition).nickname);
                                FenberixActivity.instance.rejectMessage = username
                                        + "已在您当前所在的语音群里了.";
                                new ToastHelper();
                                ToastHelper.show(FenberixActivity.instance);
                                return false;
                            }
                            // 有值的时候相加判断
                            else if ((DiscussGroupActivity.memberList
                                    .size() + activity.count) >= 5) {
                                // Refused when existing members plus checked rows reach 5. With 2
                                // members and count 3, 2 + 3 = 5 refuses. With count 2, the member
                                // is checked and count becomes 3.
                                FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
                                new ToastHelper();
                                ToastHelper.show(FenberixActivity.instance);
                                return false;
                            } else {
                                // Marks the row and counts it; the redraw at the end of the method
                                // shows the check.
                                activity.listAdapter.getMemberAt(groupPosition, childPosition).selected = true;
                                activity.count++;
                            }

                        }
                        // 无值时
                        else {
                            // With no discussion-group members, membership is tested through the
                            // activity's indexOfMember instead.
                            if (activity.indexOfMember(activity.listAdapter.getMemberAt(groupPosition, childPosition)) != -1) {
                                String username = RoomHelper
                                        .extractBetweenMarkers(activity.listAdapter.getMemberAt(groupPosition, childPosition).nickname);
                                FenberixActivity.instance.rejectMessage = username
                                        + "已在您当前所在的语音群里了.";
                                new ToastHelper();
                                ToastHelper.show(FenberixActivity.instance);
                                return false;
                            }
                            // In this branch, four checked rows are refused before the HelpDialog
                            // member count is even looked at.
                            if (activity.count >= 4) {
                                FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
                                new ToastHelper();
                                ToastHelper.show(FenberixActivity.instance);
                                return false;
                            }
                            // 没在当前已选中列表
                            if (activity.indexOfMemberId(activity.listAdapter.getMemberAt(groupPosition, childPosition).userId) == -1) {
                                // 已在群里的用户数加上当前已选中数达到上限的情况
                                if ((HelpDialog.memberList.size() + activity.count) >= 5) {
                                    // With 1 member in HelpDialog.memberList and count 3, 1 + 3 =
                                    // 4 passes and count becomes 4. The next tap on an unchecked
                                    // row then stops at the count >= 4 test above.
                                    FenberixActivity.instance.rejectMessage = "您当前所在的语音群已达人数上限,无法邀请!";
                                    new ToastHelper();
                                    ToastHelper.show(FenberixActivity.instance);
                                    return false;
                                } else {
                                    // A user that indexOfMemberId already finds is neither
                                    // checked nor counted.
                                    activity.listAdapter.getMemberAt(groupPosition, childPosition).selected = true;
                                    activity.count++;
                                }

                            }

                        }
                        // 当前子类的“√”选项处于有效状态
                    } else {
                        // Unchecking lowers count, which never drops below 0.
                        if (activity.listAdapter.getMemberAt(groupPosition, childPosition).selected) {
                            activity.listAdapter.getMemberAt(groupPosition, childPosition).selected = false;
                            if (activity.count >= 1) {
                                activity.count--;
                            } else {
                                activity.count = 0;
                            }
                        }

                    }

                    // 当选中项目有所变化时，刷新界面
                    if (activity.hasSelectedMember()) {
                        // Bar visibility follows hasSelectedMember after every toggle, so the bars
                        // hide once the last check is removed.
                        activity.bottomBar.setVisibility(View.VISIBLE);
                        activity.footerLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.bottomBar.setVisibility(View.GONE);
                        activity.footerLayout.setVisibility(View.GONE);
                    }
                    // Redraws so the check marks reflect the toggle. Refusals return earlier and
                    // skip this.
                    activity.listAdapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }
}
