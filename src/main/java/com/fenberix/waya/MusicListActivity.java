/*
 * Shows a paged song list backed by musicList and a SingerListAdapter, using a header row and a
 * footer row as loading indicators. onCreate reuses the list cached in RoomSession's message queue
 * when it is non-empty. Otherwise it shows a waiting dialog and calls loadMusic, which checks
 * connectivity and starts MusicListLoadTask. updateList takes in a loaded batch: it advances
 * pageIndex, adds the footer and header once, creates the adapter on the first data and
 * repositions the list. onDestroy writes the list and its scroll position back into RoomSession so
 * the next instance can restore them with setSelectionFromTop.
 */
package com.fenberix.waya;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.singer.SingerListAdapter;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.ui.WaitingDialog;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.NetworkHelper;

import java.util.LinkedList;

/**
 * <b>类描述：</b><br>
 * 音乐列表 <br>
 */
public class MusicListActivity extends BaseActivity {

    /**
     * Static handle set in onCreate and cleared in onDestroy; showError opens its dialogs only
     * while it is non-null.
     */
    public static MusicListActivity instance;

    WaitingDialog loadingDialog; // 等待旋转提示框
    private final String tag = "MusicListActivity"; // 日志标志
    private Button backButton = null; // 返回首页按钮
    ListView listView = null; // 音乐列表
    SingerListAdapter adapter = null; // 音乐列表适配器
    /**
     * Counts the batches received with data; zero means nothing has been shown yet, which switches
     * showError and the empty branch of updateList to first-page behaviour.
     */
    int pageIndex = 0; // 页序号报文参数
    View footerView = null;   // "加载更多" 页脚视图
    private View headerView = null; // "顶部加载" 页眉视图
    private LayoutInflater inflater = null; // 视图转换器
    private RelativeLayout headerLayout; // 页眉视图
    private ProgressBar footerProgressBar = null; // 页脚进度条
    private ProgressBar headerProgressBar = null; // 页眉进度条
    private TextView footerTextView = null; // 页脚文本
    private TextView headerTextView = null; // 页眉文本
    private NetworkHelper networkUtil = null; // 网络连接工具
    final int pageSize = 100; // 分页参数值
    LinkedList musicList = new LinkedList(); // 音乐列表
    public Handler handler = new MusicListHandler(this); // 异步消息处理器
    int savedPosition = 0;
    /**
     * Base position used by updateList: the batch size is subtracted from it for a top load and
     * added to it for a bottom load.
     */
    int savedOffset = 0; // 加载后定位列表的基准位置

    int lastItemIndex = 0;

    // 列表滚动监听器
    AbsListView.OnScrollListener scrollListener = new MusicListScrollListener(this);

    // 页脚点击事件监听器
    private View.OnClickListener footerClickListener = new MusicListRefreshListener(this);
    /**
     * Cleared by updateList after it repositions the list for a bottom load; while it is true,
     * pageIndex is not advanced.
     */
    boolean isLoadingBottom = false; // 底部数据加载状态
    /**
     * Also read by loadMusic, which shows the header indicator only while a top load is pending.
     */
    boolean isLoadingTop = false; // 顶部数据加载状态

    /**
     * 加载音乐列表
     */
    final void loadMusic() {
        // 判断是否已经连接网络
        if (!networkUtil.isNetworkConnected()) {
            // A failure on the first page passes true, so the dialog gets MusicListExitListener;
            // later pages pass false for a dialog with no listener.
            if (pageIndex == 0) {
                showError("网络连接失败", true);
            } else {
                showError("网络连接失败", false);
            }
        } else {
            // 底部刷新
            if (footerProgressBar != null)
                footerProgressBar.setVisibility(View.VISIBLE);
            if (footerTextView != null) {
                footerTextView.setVisibility(View.VISIBLE);
                footerTextView.setText("向上滑动加载音乐");
            }
            // The header views are inflated only by the first non-empty updateList, so this branch
            // needs that call to have happened already.
            if (isLoadingTop) {
                headerLayout.setVisibility(View.VISIBLE);
                headerProgressBar.setVisibility(View.VISIBLE);
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText("向下滑动加载音乐");
            }
            // The load runs asynchronously; loadMusic returns as soon as the task is started.
            new MusicListLoadTask(this).execute();
        }
    }

    /**
     * 显示加载音乐失败信息
     *
     * @param msg 错误信息
     */
    final void showError(String msg, boolean isShowTips) {
        // Once songs are on screen, the error goes into the footer and header text, and those
        // views are disabled, instead of opening a dialog.
        if (pageIndex > 0 && adapter.songs.size() > 0) {
            // 底部刷新
            if (footerTextView != null) {
                footerTextView.setText(msg);
                footerTextView.setEnabled(false);
            }
            if (footerProgressBar != null) footerProgressBar.setVisibility(View.GONE);

            // 顶部刷新
            if (headerTextView != null) {
                headerTextView.setText(msg);
                headerTextView.setEnabled(false);
            }
            if (headerProgressBar != null) headerProgressBar.setVisibility(View.GONE);

        } else if (!isFinishing()) { // 防止退出的时候弹出对话框
            // The flag only decides whether the dialog carries MusicListExitListener.
            if (isShowTips) {
                if (instance != null) {
                    new OptionDialog(this, msg, new MusicListExitListener(this)).show();
                }
            } else {
                if (instance != null) {
                    new OptionDialog(this, msg, null).show();
                }
            }
        }
    }

    /**
     * 刷新音乐列表显示
     */
    void updateList(LinkedList memberList) {

        // Closes the waiting dialog that onCreate shows before the first load.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A null or empty batch on the first page hides the list; on later pages it means the end
        // of the data was reached.
        if (memberList == null || memberList.size() <= 0) {
            // 没有返回数据
            if (pageIndex == 0) {
                listView.setVisibility(View.GONE);
                if (footerTextView != null) footerTextView.setText("获取网络数据失败");
            } else {
                // No null check is needed: pageIndex above zero means an earlier non-empty batch
                // went through the branch below, which creates the footer.
                footerProgressBar.setVisibility(View.GONE);
                if (footerTextView != null) footerTextView.setText("已经到达底部了");
            }
        } else {

            // Example: the first non-empty batch moves pageIndex from 0 to 1; a batch that arrives
            // while isLoadingBottom is set leaves it unchanged.
            if (!isLoadingBottom) pageIndex++;

            // 如果已有页脚则不再添加
            if (footerView == null) {
                // The inflater is set only here, so the header inflation below relies on both
                // views being created in the same first non-empty call.
                inflater = LayoutInflater.from(this);
                footerView = inflater.inflate(R.layout.exlist_footer, null);
                footerView.setOnClickListener(footerClickListener);

                // 添加到页脚
                listView.addFooterView(footerView);
                footerProgressBar = (ProgressBar) footerView.findViewById(R.id.exfooter_bar);
                footerTextView = (TextView) footerView.findViewById(R.id.exfooter_text);
            }

            // 添加到页眉
            if (headerView == null) {
                headerView = inflater.inflate(R.layout.progress, null);
                listView.addHeaderView(headerView);
                headerProgressBar = (ProgressBar) headerView.findViewById(R.id.exfooter_bar);
                headerTextView = (TextView) headerView.findViewById(R.id.exfooter_text);
                headerLayout = (RelativeLayout) headerView.findViewById(R.id.RelativeLayout);
                headerLayout.setVisibility(View.GONE);
                headerProgressBar.setVisibility(View.GONE);
                headerTextView.setVisibility(View.GONE);
            }

            // The adapter wraps musicList, not memberList. The first placement uses the
            // first-visible position and pixel offset that onDestroy stored in RoomSession's
            // viewerCount and onlineCount.
            if (adapter == null) {
                adapter = new SingerListAdapter(this, musicList);
                listView.setAdapter(adapter);

                // 重置列表初始化位置
                listView.setSelectionFromTop(RoomSession.getInstance().viewerCount,
                        RoomSession.getInstance().onlineCount);
            } else {
                // Later batches hide the loading indicators before the list is repositioned.
                footerProgressBar.setVisibility(View.GONE);
                footerTextView.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);

                // 处理顶部加载方式
                if (isLoadingTop) {
                    if (listView != null) {
                        listView.setAdapter(adapter);
                        // Example: with savedOffset 120 and a 100-item batch, the selection moves
                        // to row 20.
                        listView.setSelection(savedOffset - memberList.size());
                    }
                    isLoadingTop = false;

                } else if (isLoadingBottom) {// 处理底部加载方式
                    if (listView != null) {
                        listView.setAdapter(adapter);
                        // Example: with savedOffset 50 and a 100-item batch, the selection moves
                        // to row 150.
                        listView.setSelection(savedOffset + memberList.size());
                    }

                    isLoadingBottom = false;
                }

                // 处理默认
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musiclist);

        instance = this;
        networkUtil = new NetworkHelper(this);
        backButton = (Button) findViewById(R.id.back_button);
        listView = (ListView) findViewById(R.id.musiclist_listview);
        listView.setOnScrollListener(scrollListener);

        // 加载已缓存的列表数据
        LinkedList linkedList = RoomSession.getInstance().getMessageQueue();

        loadingDialog = new WaitingDialog(this);

        // 有缓存数据时直接显示，否则重新加载
        if (linkedList.size() > 0) {
            // The cached entries are copied into musicList, and then the list returned by
            // getMessageQueue is cleared.
            musicList.clear();
            musicList.addAll(linkedList);
            linkedList.clear();

            // 更新列表数据
            updateList(musicList);

        } else {
            // The dialog stays up until updateList dismisses it.
            loadingDialog.show();
            // 加载音乐列表数据
            loadMusic();
        }

        // 透明选择器
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        backButton.setOnClickListener(new MusicListCloseListener(this));

    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle stops a late showError from opening dialogs for this finished
        // instance.
        instance = null;
        DialogUtils.dismissDialogs();

        // 保存列表数据
        if (musicList != null && musicList.size() > 0) {
            RoomSession.getInstance().setMessageQueue(musicList);
            // The first visible row index is stored in viewerCount, which updateList later passes
            // as the position to setSelectionFromTop.
            RoomSession.getInstance().viewerCount = listView.getFirstVisiblePosition();

            // 保存列表第一项偏移量
            if (musicList.size() > 0) {
                View v = listView.getChildAt(0);
                // The top pixel offset of the first child, or 0 when no child is laid out, becomes
                // the offset argument of setSelectionFromTop.
                RoomSession.getInstance().onlineCount = (v == null) ? 0 : v.getTop();
            }
        }
        if (listView != null) {
            // The scroll listener is detached before the list reference is dropped.
            listView.setOnScrollListener(null);
            listView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
