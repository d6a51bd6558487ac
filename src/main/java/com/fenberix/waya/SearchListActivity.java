/*
 * Shows a list of room search results handed over by the launching intent. onCreate reads the
 * parcelable list under the "key" extra, then initViews binds it to a RoomSearchAdapter and wires
 * close and row-tap listeners; the static instance is available between onCreate and onDestroy.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.RoomSearchAdapter;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

public class SearchListActivity extends BaseActivity {
    private ListView listView;
    public static SearchListActivity instance;
    private ArrayList<RoomRespon> items = new ArrayList<RoomRespon>();
    RoomSearchAdapter adapter = null;// 展示的adapter

    private String logTag = "SearchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SdkLog.verbose(logTag, "onCreate");

        setContentView(R.layout.search_list_layout);
        // Replaces the empty default list and must come before initViews, which gives the adapter
        // whatever items refers to at that moment; an intent without the extra leaves items null.
        items = getIntent().getParcelableArrayListExtra("key");

        initViews();

        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void initViews() {
        Button searchClose = (Button) findViewById(R.id.mainmenu_setting);
        searchClose.setOnClickListener(new SearchListCloseListener(this));
        listView = (ListView) findViewById(R.id.lv_search_list);
        adapter = new RoomSearchAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchListItemClickListener(this));
    }

    public Handler handler = new SearchListHandler(this);
}
