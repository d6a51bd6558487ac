/*
 * Search screen variant that lists past hot-guild entries in a grid. onCreate loads entries from
 * cache slot (0, 0) into history, wraps that list in a CycleBackgroundAdapter and starts a
 * SearchExtLabelTask with an empty string; the buttons and grid taps go to their own listener
 * classes. The static instance is set after setup and cleared in onDestroy, and the not-found
 * prompt is dismissed whenever the activity pauses.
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
import android.widget.GridView;

import com.fenberix.sdk.actual.android.adapter.CycleBackgroundAdapter;
import com.fenberix.sdk.actual.android.adapter.RoomSearchAdapter;
import com.fenberix.sdk.actual.logic.model.HotGuild;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.TlvReader;
import com.fenberix.sdk.actual.util.cache.DataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchExtActivity extends BaseActivity implements View.OnClickListener {
    private GridView gridView;
    CycleBackgroundAdapter adapter;
    EditText searchEdit;
    InputMethodManager inputMethodManager;
    private SearchPromptView notFoundDialog;
    public static SearchExtActivity instance;
    ArrayList<HotGuild> labels = new ArrayList<HotGuild>();

    private RoomSearchAdapter roomAdapter = null;// 展示的adapter

    /**
     * Must follow setContentView, and gridView has to be bound here before onCreate sets its
     * adapter.
     */
    private void bindViews() {
        searchEdit = (EditText) findViewById(R.id.searchInput);
        Button back = (Button) findViewById(R.id.mainmenu_setting);
        back.setOnClickListener(new SearchExtCancelListener(this));
        gridView = (GridView) findViewById(R.id.gv_history);
        gridView.setOnItemClickListener(new SearchExtItemClickListener(this));
        Button search = (Button) findViewById(R.id.button_search);
        search.setOnClickListener(new SearchExtSearchClickListener(this));
        Button confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new SearchExtSubmitListener(this));
    }

    private void clearLists() {
        labels.clear();
        history.clear();
    }

    String logTag = "SearchExtActivity";
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkLog.verbose(logTag, "onCreate");
        setContentView(R.layout.search_layout_ext);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindViews();
        // clearLists empties history before loadHistory, which only appends, so the adapter starts
        // from cached entries alone.
        clearLists();
        loadHistory();
        adapter = new CycleBackgroundAdapter(this, history);
        gridView.setAdapter(adapter);
        // isEmpty becomes true only when no history entries were cached.
        if (history.size() == 0 || history == null) {
            isEmpty = true;
        }
        new SearchExtLabelTask(this).execute("");
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (notFoundDialog != null) {
            notFoundDialog.dismiss();
            notFoundDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ArrayList<HotGuild> history = new ArrayList<HotGuild>();

    ArrayList<RoomRespon> resultList = new ArrayList<RoomRespon>();

    /**
     * Parses the cached TLV bytes into HotGuild entries and appends them; with null or zero-length
     * data, history is left as it is.
     */
    public void loadHistory() {
        byte[] data = DataCache.load(0, 0);
        if (data != null && data.length > 0) {
            List<Map<Integer, byte[]>> map = TlvReader.parseGroups(data);
            List caches = HotGuild.parseHotGuilds(map);
            history.addAll(caches);
        }
    }

    boolean isEmpty = false;

    public Handler handler = new Handler();

    public Handler extHandler = new SearchExtHandler(this);

    @Override
    public void onClick(View v) {}

    public void clearInput() {
        searchEdit.setText("");
    }

    /**
     * Each call replaces the field with a new prompt, so onPause dismisses only the most recent
     * one.
     */
    public void showNotFoundDialog() {
        String message = "未搜到你要找的内容";
        notFoundDialog = new SearchPromptView(this, this, message, new SearchExtFocusListener(this));
        notFoundDialog.show();
    }

    /**
     * Only taps no child view consumed arrive here; they hide the keyboard for the search field
     * and are reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (searchEdit != null)
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        return true;
    }
}
