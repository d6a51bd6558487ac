/*
 * Shows a full-screen, title-less dialog that counts down five seconds while cycling a seven-frame
 * animation, then closes itself. onCreate inflates the layout, picks a random tip, sizes the
 * window and starts both loops. A Timer thread runs CountdownTimerTask, which posts message 1 to
 * handler, so tick runs on the handler's thread. AnimationHandler re-posts itself every 300 ms to
 * call nextFrame. When ChatOtherActivity.currentInstance is set, the chat page is messaged as the
 * countdown starts and again as it ends. close cancels the task, the timer and the animation
 * before dismissing.
 */
package com.fenberix.waya;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.waya.attention.ChatOtherActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ChatCountdownDialog extends Dialog {

    private Context context;
    private View contentView = null;
    private ChatCountdownDialog dialog = null;
    private int count = 0;
    private Timer timer = null;
    /**
     * Static, so every instance shares it; close cancels whichever task it holds at that moment
     * and clears the field.
     */
    private static TimerTask countdownTask;

    private TextView tipText;
    private TextView countdownText;
    private RelativeLayout countdownLayout;
    private ImageView countdownImage;
    private ImageView animImage;
    /**
     * Receives the timer task's message 1 and calls tick. It is bound to the looper of the thread
     * that constructed the dialog.
     */
    public Handler handler = new CountdownHandler3(this);
    /**
     * Index, from 0 to 6, of the next animation frame; stopAnimation resets it to 0.
     */
    private int frame = 0;
    private Handler animHandler = null;
    private Window window = null;

    public ChatCountdownDialog(Context context) {
        super(context);
        this.context = context;
        this.dialog = this;
    }

    /**
     * Must run after setContentView, because the findViewById lookups search the content view set
     * there.
     */
    private void initViews() {
        // 通知聊天页倒计时开始
        if (ChatOtherActivity.currentInstance != null) {
            ChatOtherActivity.currentInstance.attentionHandler
                    .sendEmptyMessage(1048680);
        }
        // Called before animImage is looked up. The first frame message is only queued here and is
        // handled after onCreate returns on this thread, by which time animImage is assigned.
        startAnimation();

        countdownText = (TextView) findViewById(R.id.countdowntext);
        animImage = (ImageView) findViewById(R.id.animimage);
        countdownImage = (ImageView) findViewById(R.id.countdownimage);
        countdownLayout = (RelativeLayout) findViewById(R.id.countdownlayout);

    }

    /**
     * The first tick comes about 100 ms after the start, then one each second. The Timer is a
     * daemon, so it does not keep the process alive.
     */
    private void startCountdown() {
        countdownTask = new CountdownTimerTask(this);
        timer = new Timer(true);
        timer.schedule(countdownTask, 100, 1000);
    }

    private void startAnimation() {
        this.stopAnimation();
        if (animHandler == null) {
            animHandler = new AnimationHandler(this);
            animHandler.sendEmptyMessage(0);
        }
    }

    private void stopAnimation() {
        if (animHandler != null) {
            animHandler.removeMessages(0);
            animHandler = null;
        }
        frame = 0;
    }

    /**
     * Called once per second, with count going 0, 1, 2 and so on. The remaining seconds are shown
     * as 5 - count, and count increments after every call.
     */
    protected void tick() {
        // For example, the sixth call sees count 5. It tells the chat page the countdown has ended
        // and closes the dialog, about 5.1 s after startCountdown.
        if (count >= 5) {
            // 通知聊天页倒计时结束
            if (ChatOtherActivity.currentInstance != null) {
                ChatOtherActivity.currentInstance.attentionHandler
                        .sendEmptyMessage(1048681);
            }
            this.close();
        } else {
            // With count from 0 to 4 here, countdown runs from 5 down to 1 and selects one of the
            // digit images. For example, count 2 gives countdown 3 and countdown_3.
            int countdown = 5 - count;
            if (countdown <= 0) {
                if (ChatOtherActivity.currentInstance != null) {
                    ChatOtherActivity.currentInstance.attentionHandler
                            .sendEmptyMessage(1048681);
                }
                this.close();
            } else {
                // Clears the previous digit before the new background is set.
                countdownImage.setBackgroundDrawable(null);
                if (countdown == 5) {
                    countdownImage.setBackgroundResource(R.drawable.countdown_5);
                } else if (countdown == 4) {
                    countdownImage.setBackgroundResource(R.drawable.countdown_4);
                } else if (countdown == 3) {
                    countdownImage.setBackgroundResource(R.drawable.countdown_3);
                } else if (countdown == 2) {
                    countdownImage.setBackgroundResource(R.drawable.countdown_2);
                } else if (countdown == 1) {
                    countdownImage.setBackgroundResource(R.drawable.countdown_1);
                } else {
                    countdownImage.setBackgroundDrawable(null);
                }
                countdownImage.invalidate();
            }
            // The same remaining value as text; for example, count 3 gives 2 followed by 秒.
            String countText = String.valueOf(5 - count) + "秒";
            countdownText.setText(countText);
            countdownText.invalidate();
        }
        count = count + 1;
    }

    /**
     * Shows the image for the current frame index and advances the index. After index 6 it wraps
     * to 0, so the seven images repeat, one full cycle every 2.1 s at 300 ms per frame.
     */
    protected void nextFrame() {
        animImage.setBackgroundDrawable(null);
        switch (frame) {
        case 0:
            animImage.setBackgroundResource(R.drawable.request1);
            frame++;
            break;
        case 1:
            animImage.setBackgroundResource(R.drawable.request5);
            frame++;
            break;
        case 2:
            animImage.setBackgroundResource(R.drawable.request4);
            frame++;
            break;
        case 3:
            animImage.setBackgroundResource(R.drawable.request0);
            frame++;
            break;
        case 4:
            animImage.setBackgroundResource(R.drawable.request_1);
            frame++;
            break;
        case 5:
            animImage.setBackgroundResource(R.drawable.request3);
            frame++;
            break;
        case 6:
            animImage.setBackgroundResource(R.drawable.request2);
            frame = 0;
            break;
        }
        animImage.invalidate();
    }

    /**
     * Sizes the window to the full display and centres it, with the fullscreenbg drawable behind
     * the content.
     */
    public void initWindow() {
        window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.fullscreenbg);
        WindowManager.LayoutParams lp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Stops the timer and the animation loop before dismissing, so neither keeps posting work for
     * this dialog.
     */
    public void close() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.stopAnimation();
        if (this.dialog != null) {
            this.dialog = null;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which is where a window feature has to be set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.contentView =
                this.getLayoutInflater()
                        .inflate(R.layout.chatcountdown, null);
        this.tipText = (TextView) contentView.findViewById(R.id.tiptextrequest);
        // The cast applies before the modulo, so n ranges from -4 to 4. Negative values fall
        // through to the final branch, which shows the same tip as 4.
        int n = (int) System.currentTimeMillis() % 5;
        if (n == 0) {
            this.tipText.setText("跟我聊聊天吧!");
        } else if (n == 1) {
            this.tipText.setText("你的名字很有意思,能告诉我什么含义吗?");
        } else if (n == 2) {
            this.tipText.setText("很想认识真实的你,可以么?");
        } else if (n == 3) {
            this.tipText.setText("就是这种感觉,交个朋友好吗?");
        } else if (n == 4) {
            this.tipText.setText("很想找个人聊聊。");
        } else {
            this.tipText.setText("很想找个人聊聊。");
        }
        this.setContentView(contentView);
        initWindow();
        dialog = this;
        // initViews has to precede startCountdown, because tick writes to countdownImage and
        // countdownText, which initViews assigns.
        initViews();
        this.startCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so back cannot dismiss the dialog before the countdown closes it.
        // Other keys return false and are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
