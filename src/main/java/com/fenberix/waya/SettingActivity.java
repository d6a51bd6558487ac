/*
 * Settings menu screen. onCreate requests a progress window feature, inflates the layout, prepares
 * a non-cancelable spinner dialog with a version-check message, and gives each menu row, the close
 * button and the nickname area a separate listener class. onStart refreshes the unread-mail badge
 * from EmailPushDao each time the screen becomes visible. The static instance and the handler give
 * other classes access while the activity lives.
 */
package com.fenberix.waya;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.dao.EmailPushDao;

public class SettingActivity extends BaseActivity {

    public static SettingActivity instance = null;
    TextView badgeText;
    Button closeButton;
    ProgressDialog progressDialog;
    LinearLayout aboutLayout;
    LinearLayout ideaLayout;
    LinearLayout emailLayout;
    LinearLayout userLayout;
    LinearLayout profileLayout;
    LinearLayout helpLayout;
    LinearLayout networkLayout;
    final String logTag = "SettingActivity";
    String[] roles = { "共产党", "op", "主持人", "管理员" };
    private int selectedRole = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // requestWindowFeature has to be called before setContentView, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        setProgressBarVisibility(true);
        setContentView(R.layout.setting_layout);

        // The dialog is only configured here; setCancelable(false) means the back key cannot close
        // it once it is shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在检测新版本...");
        progressDialog.setCancelable(false);
        aboutLayout = (LinearLayout) findViewById(R.id.layout_about);
        ideaLayout = (LinearLayout) findViewById(R.id.layout_idea);
        emailLayout = (LinearLayout) findViewById(R.id.layout_email);
        profileLayout = (LinearLayout) findViewById(R.id.layout_profile);
        userLayout = (LinearLayout) findViewById(R.id.layout_users);
        helpLayout = (LinearLayout) findViewById(R.id.layout_help);
        networkLayout = (LinearLayout) findViewById(R.id.layout_network);

        badgeText = (TextView) findViewById(R.id.textview_badge);

        closeButton = (Button) findViewById(R.id.close);

        networkLayout.setOnClickListener(new SettingNetworkClickListener(this));
        userLayout.setOnClickListener(new SettingUserClickListener(this));
        helpLayout.setOnClickListener(new SettingHelpClickListener(this));
        profileLayout.setOnClickListener(new SettingProfileClickListener(this));
        emailLayout.setOnClickListener(new SettingEmailClickListener(this));
        aboutLayout.setOnClickListener(new SettingAboutClickListener(this));
        ideaLayout.setOnClickListener(new SettingIdeaClickListener(this));
        closeButton.setOnClickListener(new SettingCloseClickListener(this));
        findViewById(R.id.custmessage).setOnClickListener(new SettingNicknameClickListener(this));
    }

    public Handler handler = new SettingHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Recomputed on every start, not only at creation, so returning from another screen picks up a
     * changed unread count.
     */
    @Override
    protected void onStart() {
        super.onStart();
        /*
         * 邮件显示
         */
        int count = EmailPushDao.countUnread();
        // Badge rule: zero hides it, 1 to 9 show the number, above 9 shows "N". Example: 4 unread
        // displays "4", 12 displays "N".
        if (count > 0) {
            badgeText.setVisibility(View.VISIBLE);
            // 多于9个显示"N"
            if (count > 9) {
                badgeText.setText("N");
            } else {
                badgeText.setVisibility(View.VISIBLE);
                badgeText.setText(count + "");
            }
        } else {
            badgeText.setText(count + "");
            badgeText.setVisibility(View.GONE);
        }
    }

}
