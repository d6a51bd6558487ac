/*
 * Profile-completion screen: binds the avatar images, the agreement checkbox and the buttons, then
 * attaches a listener class to each of them. assignRandomAvatar keeps an existing head icon from
 * the session or the preferences. Otherwise it picks a random one in a range that depends on the
 * stored sex and saves it to both places. The back key exits the whole app instead of closing the
 * screen.
 */
package com.fenberix.waya;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.PreferenceStore;

import java.util.Random;

/**
 * <b>类描述：</b><br>
 * 完善资料 <br>
 */
public class PerfectInfActivity extends BaseActivity {

    /**
     * Static handle set in onCreate; it is cleared in onDestroy.
     */
    public static PerfectInfActivity instance = null; // 当前实例
    private String tag = "PerfectInfActivity"; // 标记
    private Button confirmButton; // 性别选择按钮
    private ImageView avatarImage1; // 头像1
    private ImageView avatarImage2; // 头像2
    ImageView avatarImage3; // 头像3
    ImageView avatarImage4; // 头像4
    CheckBox agreeCheckBox; // 同意协议选择框
    private Button submitButton; // 提交按钮
    private TextView agreementLink; // 协议链接
    /**
     * -1 means no avatar has been chosen.
     */
    int selectedAvatar = -1; // 已选择的头像

    /**
     * 初始化视图
     */
    private void initViews() {
    	// Must run before setListeners, which dereferences every view found here.
    	confirmButton = (Button) findViewById(R.id.sex_button);
        avatarImage1 = (ImageView) findViewById(R.id.avatar_1);
        avatarImage2 = (ImageView) findViewById(R.id.avatar_2);
        avatarImage3 = (ImageView) findViewById(R.id.avatar_3);
        avatarImage4 = (ImageView) findViewById(R.id.avatar_4);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_checkbox);
        submitButton = (Button) findViewById(R.id.submit_button);
        agreementLink = (TextView) findViewById(R.id.agreement_link);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
    	// 性别
    	confirmButton.setOnClickListener(new SubmitProfileClickListener(this));
    	// 男
        avatarImage1.setOnClickListener(new SecondGenderPanelListener(this));
        // 女
        avatarImage2.setOnClickListener(new FirstGenderPanelListener(this));
        // 提交
        submitButton.setOnClickListener(new OpenRankingListener(this));
        // 协议链接加下划线
        agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 协议链接点击
        agreementLink.setOnClickListener(new PerfectInfToUserItemListener(this));
    }

    /**
     * 指派随机头像
     */
    final void assignRandomAvatar() {
        // 当前用户头像
        int imageId = RoomSession.getInstance().getFrameCount();

        // A value of 0 from the session means none is set, so the stored preference is tried next.
        if (imageId == 0) {
            imageId = PreferenceStore.getHeadIcon(this);
        }

        if (imageId == 0) {
            // The sex value is read the same way, from the session first and then from the
            // preferences when it is 0.
            int sex = RoomSession.getInstance().getTempVolume();

            if (sex == 0) {
                sex = PreferenceStore.getSexInfo(this);
            }

            // 男生
            if (sex == 1) {
                // nextInt() % 15 lies in -14..14, and abs gives 0..14, so the result is 1..15.
                // Example: -7 gives 7, and the icon is 8.
                imageId = Math.abs(new Random().nextInt() % 15) + 1;

                // 女生
            } else if (sex == 2) {
                // The same arithmetic gives 16..30.
                imageId = Math.abs(new Random().nextInt() % 15) + 16;
            }

            // 保存头像信息
            if (imageId > 0) {
                RoomSession.getInstance().setFrameCount(imageId);
                PreferenceStore.setHeadIcon(this, imageId);
            }
        }
    }

    /**
     * 创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perfect_inf);
        instance = this;

        // 设置免提状态
        RoomHelper.speakerOn = true;

        // 初始化视图
        initViews();

        // 设置监听
        setListeners();
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points to this instance, so a newer instance set by
        // its own onCreate is kept.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * 按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Back exits the app, and returning true consumes the key so the default finish does
        	// not run.
        	YunWaApplication.getInstance().exitApp();
             return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    


}
