/*
 * Shows an expandable list with two groups: followed members from AttentionDao and recent contacts
 * from MemberDao. loadGroups rebuilds groups in the order of groupTitles. Each empty group gets
 * one blank MemberBean, and the empty state is recorded in isAttentionEmpty or isRecentEmpty.
 * onCreate loads friendList and recentList, builds the groups, and then initViews binds the
 * adapter, expands both groups and attaches the click, expand, collapse and back listeners.
 */
package com.fenberix.waya;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.dao.AttentionDao;
import com.fenberix.sdk.actual.util.dao.MemberDao;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <b>类描述：</b><br>
 * 我的关注 <br>
 */
public class MyAttentionActivity extends BaseActivity {

    /**
     * Static handle set in onCreate and cleared in onDestroy.
     */
    public static MyAttentionActivity instance;

    public String tag = "MyAttentionActivity"; // 日志标志
    private ExpandableListView expandableListView; // 用户列表
    private Button backButton; // 返回按钮
    private int selectedPosition = -1;
    MyAttentionAdapter adapter;
    //我的关注列表
    private ArrayList friendList = new ArrayList();
    //最近联系人列表
    private ArrayList recentList = new ArrayList();


    MemberBean currentMember = new MemberBean();
    private AssetManager assetManager; // 资源管理器
    private List assetList = null; // 底层资源列表
    private String assetDir = "waya/"; // 资源所在文件夹
    private InputStream inputStream = null; // 输入流

    /**
     * One entry per group, with 1 meaning expanded; initViews sets both to 1 after expanding the
     * groups.
     */
    int[] groupExpanded = {0, 0}; // 用户列表分组展开状态
    String[] groupTitles = {"我的关注", "未关注最近联系人"}; // 用户列表分组标题
    ArrayList groups = new ArrayList(); // 分组列表集合

    private MemberBean tempMember = new MemberBean();

    boolean isAttentionEmpty = false; // 是否没有关注
    boolean isRecentEmpty = false; // 是否没有最近联系人

    public Handler handler = new MyAttentionHandler(this); // 异步消息处理器

    // 加载本地图片位图
    private Bitmap loadBitmap(int id) {
        return MediaFileUtils.loadLocalImage(id);
    }

    /**
     * Clears groups first, so calling it again rebuilds them instead of appending. Index 0 gets
     * the followed members and every other index gets the recent contacts.
     */
    final void loadGroups() {
        this.groups.clear();
        // 遍历分组
        for (int i = 0; i < groupTitles.length; i++) {
            // 分组列表
            ArrayList group = new ArrayList();
            // 关注列表
            if (i == 0) {
                ArrayList memberList = new ArrayList();
                memberList.addAll(AttentionDao.queryAll());
                if (memberList.size() > 0) {
                    isAttentionEmpty = false;
                } else {
                    // The placeholder row keeps the group non-empty, so the flag is the only way
                    // to tell there are no followed members.
                    isAttentionEmpty = true;
                    memberList.add(new MemberBean());
                }
                group.addAll(memberList);
            }
            // 最近联系人列表
            else {
                ArrayList mlist = new ArrayList();
                mlist.addAll(MemberDao.loadMembers());
                if (mlist.size() > 0) {
                    isRecentEmpty = false;
                } else {
                    // The same placeholder rule applies to the recent-contacts group.
                    isRecentEmpty = true;
                    mlist.add(new MemberBean());
                }
                group.addAll(mlist);
            }
            // 添加到总列表
            groups.add(group);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.back_button);
        expandableListView = (ExpandableListView) findViewById(R.id.user_listview);
        // The adapter is built on groups, so loadGroups must run before initViews, as it does in
        // onCreate.
        adapter = new MyAttentionAdapter(this, groups);
        expandableListView.setAdapter(adapter);
        // 展开分组列表
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(1);
        // 标识已展开
        groupExpanded[0] = 1;
        groupExpanded[1] = 1;
        adapter.notifyDataSetChanged();
        // ExpandableListView item监听器
        expandableListView.setOnChildClickListener(new MyAttentionChildClickListener(this));
        // 展开组订阅者
        expandableListView.setOnGroupExpandListener(new MyAttentionGroupExpandListener(this));
        // 组列表折叠事件订阅者
        expandableListView.setOnGroupCollapseListener(new MyAttentionGroupCollapseListener(this));
        backButton.setOnClickListener(new MyAttentionCloseListener(this));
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
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myattention);
        instance = this;
        friendList.clear();
        // These two lists are filled by their own queries, separately from the ones loadGroups
        // runs.
        friendList.addAll(AttentionDao.queryAll());

        recentList.clear();
        recentList.addAll(MemberDao.loadMembers());
        // 加载用户组列表数据
        loadGroups();
        // 初始化视图
        initViews();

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
