/*
 * Shows a floating cloud of search keywords in a KeywordsFlow view and can rebuild it on demand.
 * onCreate loads labels from the data cache, falling back to what the room session already holds,
 * and if any exist feedKeywords picks a capped random subset per level and hands it to the flow; a
 * SearchLabelTask is then started with the empty flag. A runnable is posted through hideHandler 15
 * seconds after each resume and removed on pause, while refreshKeywords reruns the load, pick and
 * show cycle. The static instance lets other classes reach the live activity between onCreate and
 * onDestroy.
 */
package com.fenberix.waya;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenberix.sdk.actual.android.adapter.RoomSearchAdapter;
import com.fenberix.sdk.actual.logic.model.HotGuild;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.KeywordsFlow;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.cache.DataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    KeywordsFlow keywordsFlow;
    EditText searchInput;

    InputMethodManager inputManager;
    /**
     * Holds the dialog from showNotFoundDialog until onPause dismisses and clears it.
     */
    private SearchResultDialog notFoundDialog;
    /**
     * Set at the end of onCreate and reset to null in onDestroy, so callers must check it for
     * null.
     */
    public static SearchActivity instance;
    ArrayList<HotGuild> labels = new ArrayList<HotGuild>();

    RoomSearchAdapter adapter = null;// 展示的adapter

    /**
     * Must run after setContentView, since each findViewById looks up views in the inflated
     * search_layout; each of the three buttons gets its own listener bound to this activity.
     */
    private void bindViews() {
        searchInput = (EditText) findViewById(R.id.searchInput);

        Button back = (Button) findViewById(R.id.mainmenu_setting);
        back.setOnClickListener(new SearchBackListener(this));
        Button search = (Button) findViewById(R.id.button_search);
        search.setOnClickListener(new SearchClickListener(this));
        Button confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new SearchButtonListener(this));
    }

    private void clearLists() {
        labels.clear();
        keywordList.clear();
    }

    String logTag = "SearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SdkLog.verbose(logTag, "onCreate");

        setContentView(R.layout.search_layout);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        bindViews();
        clearLists();

        keywordsFlow = (KeywordsFlow) findViewById(R.id.frameLayout1);

        keywordsFlow.setDuration(800l);

        // loadKeywords may give null or an empty list; isEmpty then becomes true and the flow is
        // not fed here.
        keywordList = loadKeywords();
        if (keywordList == null || keywordList.size() == 0) {
            isEmpty = true;
        }

        if (!isEmpty) {
            feedKeywords(keywordsFlow, keywordList);
            keywordsFlow.show(1);
        }

        // The task runs whether or not keywords were shown, and learns which case applies through
        // isEmpty.
        new SearchLabelTask(this, this, isEmpty).execute();

        instance = this;
    }

    /**
     * Per-level caps used by feedKeywords: at most 12 level-zero, 6 level-one and 3 level-two
     * labels, so one feed shows at most 21.
     */
    private final int levelZeroLimit = 12;
    private final int levelOneLimit = 6;
    private final int levelTwoLimit = 3;
    private final int extraLimit = 3;

    /**
     * Scratch buckets refilled on every feedKeywords call.
     */
    private ArrayList<SearchLabel> levelZeroList = new ArrayList<SearchLabel>();
    private ArrayList<SearchLabel> levelOneList = new ArrayList<SearchLabel>();
    private ArrayList<SearchLabel> levelTwoList = new ArrayList<SearchLabel>();

    /**
     * Cleared at the start of every feedKeywords call and then passed to the flow, so the flow
     * receives this same list object each time.
     */
    ArrayList<SearchLabel> selectedList = new ArrayList<SearchLabel>();

    private Handler delayHandler = null;

    /**
     * Sorts labels into buckets by search level, then appends level two, level one and level zero
     * in that order, taking each bucket whole when it fits its cap and a random distinct subset
     * otherwise.
     */
    final void feedKeywords(KeywordsFlow flow, ArrayList<SearchLabel> list) {
        selectedList.clear();
        levelZeroList.clear();
        levelOneList.clear();
        levelTwoList.clear();

        SdkLog.verbose(logTag, "feedKeyword   ===== begin");

        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getSearchLevel()) {
                case 0:
                    levelZeroList.add(list.get(i));
                    break;
                case 1:
                    levelOneList.add(list.get(i));
                    break;
                case 2:
                    levelTwoList.add(list.get(i));
                    break;
                // Any level outside 0 to 2 is rewritten to 2 on the label itself, which changes
                // the caller's list, and the label is then treated as level two.
                default:
                    list.get(i).setSearchLevel(2);
                    levelTwoList.add(list.get(i));
                    break;
            }
        }

        // Example: five level-two labels exceed the cap of 3, so randomIndexes(0, 4, 3) picks
        // three distinct positions; with three or fewer, all are kept. Count is always below the
        // bucket size on this path, so randomIndexes never returns null here.
        if (levelTwoList.size() <= levelTwoLimit) {
            selectedList.addAll(levelTwoList);
        } else {
            int[] indexs = randomIndexes(0, levelTwoList.size() - 1, levelTwoLimit);
            for (int j = 0; j < indexs.length; j++) {
                SearchLabel label = levelTwoList.get(indexs[j]);
                selectedList.add(label);
            }
        }

        if (levelOneList.size() <= levelOneLimit) {
            selectedList.addAll(levelOneList);
        } else {
            int[] indexs = randomIndexes(0, levelOneList.size() - 1, levelOneLimit);
            for (int j = 0; j < indexs.length; j++) {
                SearchLabel label = levelOneList.get(indexs[j]);
                selectedList.add(label);
            }
        }

        if (levelZeroList.size() <= levelZeroLimit) {
            selectedList.addAll(levelZeroList);
        } else {
            int[] indexs = randomIndexes(0, levelZeroList.size() - 1, levelZeroLimit);
            for (int j = 0; j < indexs.length; j++) {
                SearchLabel label = levelZeroList.get(indexs[j]);
                selectedList.add(label);
            }
        }

        flow.setKeywords(selectedList);

        SdkLog.verbose(logTag, "feedKeyword   ===== finished");
    }

    // 得到一个数组[min,max]间的count个不存在重复的随机数
    public int[] randomIndexes(int min, int max, int count) {
        // Partial Fisher-Yates draw over the values min..max: each draw takes a random slot among
        // the first len, then moves the last live value into that slot and shrinks len, so no
        // value repeats. Example with min 0, max 4, count 2: source is 0,1,2,3,4; a draw of slot 1
        // yields 1, source becomes 0,4,2,3 with len 4, and the next draw picks among those four.
        int len = max - min + 1;
        // Returns null when the range is inverted or asks for more values than it holds; count 0
        // on a valid range yields an empty array.
        if (max < min || count > len) {
            return null;
        }

        // 初始化源数组
        int[] source = new int[len];
        for (int i = min; i < min + len; i++) {
            source[i - min] = i;
        }

        int[] result = new int[count];
        Random rd = new Random();
        int index = 0;
        // nextInt may be negative, so its remainder by len lies between -(len-1) and len-1, and
        // Math.abs maps it into 0..len-1, a valid slot among the live values.
        for (int i = 0; i < result.length; i++) {
            // 产生随机数
            index = Math.abs(rd.nextInt() % len);
            // 将随机到的数放入结果集
            result[i] = source[index];
            // 将待移除位置的未被抽取的数放入空缺位置（已被抽取）
            source[index] = source[len - 1];
            len--;// 少一个元素，但实际不需要删除该元素
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // visible is true only between onResume and onPause.
        visible = false;
        // removeCallbacks drops every pending post of this runnable, including extra ones from
        // scheduleHide, so it cannot fire while the activity is paused.
        hideHandler.removeCallbacks(hideRunnable);
        // Dismissing and nulling closes the dialog when the screen pauses, and the next
        // showNotFoundDialog builds a new one.
        if (notFoundDialog != null) {
            notFoundDialog.dismiss();
            notFoundDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        // Posts the runnable once, 15 * 1000 ms after each resume.
        hideHandler.postDelayed(hideRunnable, 15 * 1000);
    }

    /**
     * Replaced in onCreate by whatever loadKeywords returns; this initial list only serves the
     * clearLists call that runs before that.
     */
    ArrayList<SearchLabel> keywordList = new ArrayList<SearchLabel>();

    /**
     * Parses cache slot (6, 0) as TLV groups into labels and stores them in the room session; with
     * no cached bytes, the session's existing list is returned unchanged.
     */
    public ArrayList<SearchLabel> loadKeywords() {
        byte[] data = DataCache.load(6, 0);
        if (data != null && data.length > 0) {
            List<Map<Integer, byte[]>> map = TlvReader.parseGroups(data);
            ArrayList<SearchLabel> caches = SearchLabel.parseList(map);
            RoomSession.getInstance().setBlockList(caches);
        }

        return RoomSession.getInstance().getBlockList();
    }

    int count = 0;
    boolean isEmpty;

    /**
     * 定时刷新
     */
    Handler hideHandler = new Handler();
    /**
     * The same Runnable object is used for every post and removal, which lets removeCallbacks find
     * it.
     */
    Runnable hideRunnable = new SearchRefreshRunnable(this);

    /**
     * Clears the flow, reloads labels, picks a new random subset and shows it; it touches views,
     * so it must run on the main thread.
     */
    public void refreshKeywords() {
        keywordsFlow.reset();

        ArrayList<SearchLabel> cache = loadKeywords();
        feedKeywords(keywordsFlow, cache);
        keywordsFlow.show(1);
    }

    /**
     * Stops the pending runnable without pausing the activity, and scheduleHide posts it again
     * with the same 15-second delay.
     */
    public void cancelHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
    }

    public void scheduleHide() {
        hideHandler.postDelayed(hideRunnable, 15 * 1000);
    }

    public Handler handler = new SearchHandler(this);

    ArrayList<RoomRespon> results = new ArrayList<RoomRespon>();
    int selectedPosition = 0;
    boolean visible;

    @Override
    public void onClick(View v) {}

    public void clearInput() {
        searchInput.setText("");
    }

    /**
     * Each call builds a new dialog and overwrites the field, so onPause dismisses only the latest
     * one.
     */
    public void showNotFoundDialog() {
        String message = "未搜到你要找的内容";
        notFoundDialog = new SearchResultDialog(this, this, message, new SearchFocusListener(this));
        notFoundDialog.show();
    }

    /**
     * Receives only touches that no child view consumed; such taps hide the keyboard tied to the
     * search field, and returning true marks the event handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (searchInput != null)
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        return true;
    }
}
