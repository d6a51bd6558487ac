/*
 * Member picker with two expandable groups: listeners in the current room, built from RoomSession,
 * and followed members from AttentionDao. initViews binds the widgets, and it must run before
 * initList, which uses actionButton and expandableListView. initList rebuilds the groups only
 * while HallActivity.instance exists, and then attaches the listeners. Invite mode is held in
 * isInviting and selectedMembers. inviteSelected leaves the current sub-room, resets session and
 * socket state, and then enters invite mode if any real rows exist. updateFooter shows the confirm
 * bar while any row is selected. Pulling down posts RefreshMembersTask.
 */
package com.fenberix.waya;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.HelpDialog;
import com.fenberix.sdk.actual.ui.PullDownListener;
import com.fenberix.sdk.actual.ui.PullToRefreshView;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.logic.voice.AudioExtManager;
import com.fenberix.sdk.actual.util.communication.socket.AudioSocketManager2;
import com.fenberix.sdk.actual.util.communication.socket.ControlSocketManager2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <b>类描述：</b><br>
 * 最近联系人列表 <br>
 */
public class NearestMemberListExtActivity extends BaseActivity implements PullDownListener {

    /**
     * Static handle set in onCreate and cleared in onDestroy.
     */
    public static NearestMemberListExtActivity instance;

    ExpandableListView expandableListView; // 用户列表
    LinearLayout bottomLayout;
    Button inviteButton;
    private Button actionButton;
    RelativeLayout rootLayout;
    private Button backButton; // 返回按钮
    PullToRefreshView pullToRefreshView; // 下拉控件
    MemberListAdapter adapter; // 用户列表适配器
    private AssetManager assetManager; // 资源管理器
    /**
     * One entry per group, with 1 meaning expanded; initList sets both to 1 after expanding.
     */
    int[] groupExpanded = {0, 0}; // 用户列表分组展开状态
    String[] groupTitles = {"用户列表", "我的关注"}; // 用户列表分组标题
    ArrayList<ArrayList<MemberBean>> groups = new ArrayList<ArrayList<MemberBean>>(); // 分组列表集合
    /**
     * Holds MemberBean objects, which isSelectedMember casts them to.
     */
    ArrayList selectedMembers = new ArrayList(); // 选中成员列表
    private ArrayList memberCache = new ArrayList(); // 成员列表缓存
    /**
     * Set in onCreate when a user_id extra other than 0 or -1 is passed, or by inviteSelected.
     */
    public boolean isInviting = false; // 是否邀请模式
    private List assetList = null; // 底层资源列表
    private String assetDir = "waya/"; // 资源所在文件夹
    private InputStream inputStream = null; // 输入流
    /**
     * Describes group 1, the followed members, and is true when that group holds only the
     * placeholder row.
     */
    boolean isRecentEmpty = false; // 是否没有关注
    /**
     * Describes group 0, the room listeners, and is true when that group holds only the
     * placeholder row.
     */
    boolean isNearbyEmpty = false; // 是否没有房间用户

    public Handler handler = new NearestMemberHandler(this); // 异步消息处理器
    
    /**
     * 判断是否被选中
     * 
     * @param userId 用户id
     * @return 选中返回true，否则返回false
     */
    boolean isSelectedMember(int userId) {
        // The scan has no early exit; the result is true if any entry matches, so duplicate
        // entries do not change it.
        boolean result = false;
        // 遍历列表进行匹配
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (userId == ((MemberBean) selectedMembers.get(i)).userId) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断成员是否在组中
     * 
     * @param userId 用户id
     * @return boolean
     */
    final boolean isInDiscussGroup(int userId) {
        boolean result = false;
        // 遍历列表进行匹配
        for (int i = 0; i < DiscussGroupActivity.memberList.size(); i++) {
            if (userId == ((MemberInfoBean) DiscussGroupActivity.memberList.get(i)).userId) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载本地图片位图
     * 
     * @param id
     * @return Bitmap
     */
    final Bitmap loadBitmap(int id) {
        return MediaFileUtils.loadLocalImage(id);
    }

    /**
     * 加载列表分组
     */
    final void loadGroups() {
        // Index 0 is built from the room listeners and index 1 from the followed members, in the
        // order of groupTitles.
        this.groups.clear();
        // 遍历分组
        for (int i = 0; i < groupTitles.length; i++) {
            // 分组列表
            ArrayList group = new ArrayList();
            // 房间用户列表
            if (i == 0) {

                // Each PersonBean in the listeners is copied into a new MemberBean holding only
                // its userId and nickname.
                if (RoomSession.getInstance().listeners.size() > 0) {
                    for (int j = 0; j < RoomSession.getInstance().listeners.size(); j++) {
                        MemberBean member = new MemberBean();
                        member.userId = ((PersonBean) RoomSession.getInstance().listeners.get(j)).userId;
                        // 屏蔽自己
                        if (member.userId == RoomSession.getInstance().getCurrentMemberId()) {
                            // The current member gets a labelled nickname but is never added, so
                            // the room group holds only other users.
                            member.nickname = "我(" + ((PersonBean) RoomSession.getInstance().listeners.get(j)).nickname + ")";
                        } else {
                            // 添加到列表
                            member.nickname = ((PersonBean) RoomSession.getInstance().listeners.get(j)).nickname;
                            group.add(member);
                        }
                    }
                }

                if (group.size() > 0) {
                    isNearbyEmpty = false;
                } else {
                    isNearbyEmpty = true;
                    // Example: a room whose only listener is the current member ends with one
                    // blank row and isNearbyEmpty true.
                    group.add(new MemberBean());
                }
            }
            // 关注列表
            else if (i == 1) {
                group.clear();
                group.addAll(AttentionDao.queryAll());
                if (group.size() > 0) {
                    isRecentEmpty = false;
                } else {
                    isRecentEmpty = true;
                    // The same placeholder rule applies to the followed-members group.
                    group.add(new MemberBean());
                }
            }
            // 添加到总列表
            groups.add(group);
        }
    }

    /**
     * 初始化列表
     */
    final void initList() {
        // 清空选中成员
        selectedMembers.clear();
        // 大厅存在时初始化列表
        if (HallActivity.instance != null) {
            // loadGroups clears the groups itself as well, so this clear is a second reset.
            groups.clear();
            loadGroups();

            // loadGroups always leaves at least one row in each group, so the size checks always
            // pass and the button's visibility follows the two empty flags.
            if (groups != null && groups.size() > 1) {
                // 如果"用户列表"分组与"我的关注"组都为空，则隐藏批量邀请按钮
                if ((((ArrayList) groups.get(0)).size() != 0 && !isNearbyEmpty)
                        || (((ArrayList) groups.get(1)).size() != 0 && !isRecentEmpty)) {
                    actionButton.setVisibility(View.VISIBLE);
                } else {
                    actionButton.setVisibility(View.GONE);
                }
            }

            // A new adapter is built on every call that runs this block.
            adapter = new MemberListAdapter(this, this.groups);
            adapter.notifyDataSetChanged();
            expandableListView.setAdapter(adapter);

            // 展开分组
            expandableListView.expandGroup(0);
            expandableListView.expandGroup(1);
            groupExpanded[0] = 1;
            groupExpanded[1] = 1;
            adapter.notifyDataSetChanged();
        }

        // 展开组订阅者
        expandableListView.setOnGroupExpandListener(new NearestMemberGroupExpandListener(this));

        // 组列表折叠事件订阅者
        expandableListView.setOnGroupCollapseListener(new NearestMemberGroupCollapseListener(this));

        // 用户退出或进入房间时，创建上下文菜单
        expandableListView.setOnCreateContextMenuListener(new NearestMemberContextMenuListener(this));

        // 初始化按钮响应事件监听器
        initListeners();
    }

    /**
     * 初始化按钮事件监听器
     */
    private void initListeners() {
        // All the buttons used here are looked up in initViews, so that must run before this
        // method.
        backButton.setOnClickListener(new NearestMemberCloseListener(this));
        // "邀请" 响应事件
        actionButton.setOnClickListener(new InviteModeToggleListener(this));

        // 确定邀请事件监听器
        inviteButton.setOnClickListener(new ConfirmInviteListener(this));

        // ExpandableListView item监听器
        expandableListView.setOnChildClickListener(new MemberChildClickListener(this));

        // 获取资源管理器对象
        assetManager = getAssets();

        // 获取底层资源列表
        try {
            // The asset names are read from the "waya" folder; on IOException assetList stays
            // null.
            assetList = Arrays.asList(assetManager.list("waya"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 在缓存成员列表中查找成员序号
     *
     * @param bean 成员
     * @return 序号，未找到返回-1
     */
    protected int findMemberIndex(MemberBean bean) {
        // 组列表
        for (int j = 0; j < HelpDialog.memberList.size(); j++) {
            // 在组列表中匹配
            if (((MemberInfoBean) HelpDialog.memberList.get(j)).userId == bean.userId) {
                // 返回子列表对应序号
                return j;
            }
        }
        // Returns the first matching index in HelpDialog.memberList, which is the same result
        // findMemberPosition gives.
        return -1;
    }

    /**
     * 根据成员选中情况更新视图
     */
    protected void updateFooter() {
        // The break leaves only the inner loop, but the result is the same: any one selected row
        // in any group shows the confirm bar.
        boolean hasItem = false;
        // 遍历列表
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < ((ArrayList) groups.get(i)).size(); j++) {
                // 如果有一项为选中状态，则显示底部确认按钮
                if (((MemberBean) ((ArrayList) groups.get(i)).get(j)).selected) {
                    hasItem = true;
                    break;
                }
            }
        }
        // 处理显示
        if (hasItem) {
            // 显示底部布局
            bottomLayout.setVisibility(View.VISIBLE);
            // The bottom layout and the invite button are shown and hidden together.
            inviteButton.setVisibility(View.VISIBLE);

        } else {
            // 隐藏底部布局
            bottomLayout.setVisibility(View.GONE);
            inviteButton.setVisibility(View.GONE);
        }
    }

    // 下拉刷新
    @Override
    public void onPullDown(PullToRefreshView v) {
        // 延迟10毫秒执行刷新
        pullToRefreshView.postDelayed(new RefreshMembersTask(this), 10);
    }

    /**
     * 是否已关注
     *
     * @param memberId 用户id
     * @return boolean
     */
    public boolean isFollowed(int memberId) {
        // Delegates to AttentionDao, so it reflects the stored follow list rather than the rows
        // shown in groups.
        return AttentionDao.exists(memberId);
    }

    /**
     * 在缓存成员列表中查找成员位置
     *
     * @param bean 成员
     * @return 位置，未找到返回-1
     */
    public int findMemberPosition(MemberBean bean) {
        for (int i = 0; i < HelpDialog.memberList.size(); i++) {
            if (((MemberInfoBean) HelpDialog.memberList.get(i)).userId == bean.userId) {
                return i;
            }
        }
        // Returns -1 when no cached member has a matching userId.
        return -1;
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // Must run before initList, which dereferences the views found here.
        expandableListView = (ExpandableListView) findViewById(R.id.user_listview);
        actionButton = (Button) findViewById(R.id.add_button);
        inviteButton = (Button) findViewById(R.id.invite_button);
        // Hidden at start; updateFooter shows it once a row is selected.
        inviteButton.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        backButton = (Button) findViewById(R.id.back_button);
        bottomLayout = (LinearLayout) findViewById(R.id.footer_layout);
        bottomLayout.setVisibility(View.GONE);

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_root);
        // This activity is its own pull-down listener, through onPullDown.
        pullToRefreshView.setPullDownEnabled(true);
        pullToRefreshView.setOnPullDownListener(this); // 下拉监听

    }

    /**
     * 退出子房间并进入邀请模式
     */
    public void inviteSelected() {
        // Acts only while the session's current index is above zero; otherwise the method does
        // nothing.
        if (RoomSession.getInstance().getCurrentIndex() > 0) {
            // 清除各个管理缓存成员信息
            DiscussGroupActivity.memberList.clear();
            // 清空缓存队列
            HelpDialog.speakerList.clear();
            // The cached member lists are cleared before the room manager is told to leave.
            HelpDialog.memberList.clear();
            // The leave calls are skipped when there is no current VoiceRoomManager, but the
            // session reset below still runs.
            if (VoiceRoomManager.currentInstance() != null) {
                // 离开子房间
                VoiceRoomManager.currentInstance().leaveSubRoom(RoomSession.getInstance().getCurrentMemberId(),
                        RoomSession.getInstance().getRetryCount(), RoomSession.getInstance().getCurrentIndex());
                // 清空子房间标志
                VoiceRoomManager.currentInstance().setVoiceSubRoom(RoomSession.getInstance().getRetryCount(),
                        RoomSession.getInstance().getCurrentMemberId(), 0);
                // After leaving the sub-room, its flag is set to 0 and the socket room is left as
                // well.
                VoiceRoomManager.currentInstance().leaveSocketRoom(RoomSession.getInstance().getRetryCount(),
                        RoomSession.getInstance().getCurrentMemberId());
                // 设置自动重连
                VoiceRoomManager.currentInstance().setAutoReconnect(true);
                // Auto-reconnect and the group link are switched on once the room has been left.
                VoiceRoomManager.currentInstance().setGroupLinkUp(true);
            }
            // 重置会话中的状态
            RoomSession.getInstance().setTempId(0);
            // Setting the index to -1 makes the guard above fail, so a second call does nothing.
            RoomSession.getInstance().setCurrentIndex(-1);
            RoomSession.getInstance().setMicOpen(false);
            HelpDialog.speakerList.clear();
            // The same two lists are cleared again after the room manager calls.
            HelpDialog.memberList.clear();

            // 释放缓存用户控制信息
            if (AudioSocketManager2.getInstance() != null) {
                // Each socket or audio manager is released only if its instance exists.
                AudioSocketManager2.getInstance().releaseAll();
            }
            if (ControlSocketManager2.getInstance() != null) {
                ControlSocketManager2.getInstance().disconnectAll();
            }
            // 释放声音活动管理器
            if (AudioExtManager.getInstance() != null) {
                AudioExtManager.getInstance().release();
            }

            // 语音主页面UI改变
            if (GuildActivity.instance == null && (HallActivity.instance == null && FenberixActivity.instance != null)) {
                // The UI message goes to FenberixActivity only when neither the guild screen nor
                // the hall is open.
                FenberixActivity.instance.uiHandler.sendEmptyMessage(84);
            }

            // groups may be empty if loadGroups never ran; placeholder rows are not counted.
            int count1 = (groups.size() > 0 && !isNearbyEmpty) ? ((ArrayList) groups.get(0)).size() : 0;
            // Placeholder rows are not counted. Example: an empty room group and three followed
            // members give count1 0 and count2 3.
            int count2 = (groups.size() > 1 && !isRecentEmpty) ? ((ArrayList) groups.get(1)).size() : 0;

            // 列表为空时提示不能邀请
            if (count1 + count2 == 0) {
                // With no real rows, a message is shown and invite mode is not entered.
                MessageDialog msgDialog = new MessageDialog(this, "当前用户列表为空,无法邀请");
                msgDialog.show();

            } else { // 用户列表有数据
                // 重置选中状态标识
                for (int i = 0; i < groups.size(); i++) {
                    // Every row, including a placeholder, is deselected before invite mode starts.
                    for (int j = 0; j < ((ArrayList) groups.get(i)).size(); j++) {
                        ((MemberBean) ((ArrayList) groups.get(i)).get(j)).selected = false;
                    }
                }

                isInviting = true; // 设置邀请标识
                selectedMembers.clear(); // 初始化已选定数据
                // adapter is assigned only in initList when HallActivity.instance exists.
                adapter.notifyDataSetChanged(); // 刷新列表数据显示
            }
        }

    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearestmembers_ext);

        instance = this;

        // The extra defaults to 0; only a value other than 0 or -1 switches on invite mode.
        int userId = getIntent().getIntExtra("user_id", 0);
        if (userId != -1 && userId != 0) {
            isInviting = true;
        }

        // 初始化视图
        initViews();

        // 初始化列表
        initList();

        if (VoiceRoomManager.currentInstance() != null) {
            // Passes the session's counter to the room manager as the room list position, when a
            // manager exists.
            VoiceRoomManager.currentInstance().setRoomListPosition(RoomSession.getInstance().counter);
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the static handle is cleared here.
        instance = null;
    }

}
