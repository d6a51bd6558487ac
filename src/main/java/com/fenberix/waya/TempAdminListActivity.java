/*
 * Lists the room members whose permission value is 3, under the title "收麦管理". initViews creates
 * the adapter around the members list, then loadAdmins refills that list from the room session and
 * notifies the adapter; the handler and static instance let other classes reach the live screen.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.MemberListAdapter;
import com.fenberix.sdk.actual.logic.model.MemberBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import java.util.ArrayList;

public class TempAdminListActivity extends BaseActivity {

    public static TempAdminListActivity instance = null;

    private ListView listView;
    private ArrayList<MemberBean> members = new ArrayList<MemberBean>();
    private MemberListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tempadmin_layout);
        instance = this;
        // initViews has to run first, because loadAdmins calls notifyDataSetChanged on the adapter
        // created there.
        initViews();
        loadAdmins();
    }

    private void initViews() {
        Button cancelButton = (Button) findViewById(R.id.mainmenu_setting);
        cancelButton.setOnClickListener(new TempAdminFinishListener(this));
        TextView titleView = (TextView) findViewById(R.id.titlebar_text);
        titleView.setText("收麦管理");
        listView = (ListView) findViewById(R.id.tempadminLv);
        adapter = new MemberListAdapter(this, members);
        listView.setAdapter(adapter);
    }

    final void loadAdmins() {
        // The list is cleared and refilled in place rather than replaced, since the adapter was
        // built with this object; a null session list leaves it empty.
        members.clear();
        if (RoomSession.getInstance().getMemberList() != null) {
            for (MemberBean item : (ArrayList<MemberBean>) RoomSession.getInstance().getMemberList()) {
                if (item.permission == 3) {
                    members.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    public Handler handler = new TempAdminHandler(this);
}
