/*
 * Shows the hot-member item layout and connects its back, close and exit buttons to their own
 * listener classes; the scroll view and item container are looked up once in onCreate.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class UserItemActivity extends BaseActivity {

    LinearLayout itemContainer;

    private ScrollView scrollView;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.hot_member_item_dialog);

        scrollView = (ScrollView) findViewById(R.id.memberScrollView);
        itemContainer = (LinearLayout) findViewById(R.id.itemContainer);

        Button back = (Button) findViewById(R.id.mainmenu_setting);
        back.setOnClickListener(new UserItemFinishListener(this));

        Button close = (Button) findViewById(R.id.btn_close);
        close.setOnClickListener(new UserItemCloseListener(this));

        Button leaveGuild = (Button) findViewById(R.id.bt_exit);
        leaveGuild.setOnClickListener(new UserItemExitListener(this));
    }

}
