/*
 * Switches the chat bar between text and voice input, using the input box's visibility as the
 * current mode.
 */
package com.fenberix.waya;

import android.view.View;

import com.fenberix.sdk.actual.util.SdkLog;

class ToggleInputModeListener implements View.OnClickListener {
    final GuildActivity activity;

    ToggleInputModeListener(GuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 1.切换显示区域
        // 2.切换输入框和讲话键
        SdkLog.verbose("GuildActivity", "切换语音与文本");
        // When the text box is showing, this hides the top area, the input box and the bottom
        // member bar, shows the timer area, and sets the voice-mode button image.
        if (activity.inputEdit.getVisibility() == View.VISIBLE) {
            activity.topLayout.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.GONE);
            activity.timerHandler.setVisibility(View.VISIBLE);

            // 隐藏下方的成员面板
            activity.bottomBar.setVisibility(View.GONE);

            // 切换到语音模式
            activity.toggleButton.setBackgroundResource(R.drawable.liaotian_voiceinput_before_2);

        } else {
            // Otherwise the text layout and the text-mode button image are restored;
            // ClosePrivateChatListener sets these same visibilities.
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.inputEdit.setVisibility(View.VISIBLE);
            activity.timerHandler.setVisibility(View.GONE);

            // 显示下方的成员面板
            activity.bottomBar.setVisibility(View.VISIBLE);

            // 切换到文字模式
            activity.toggleButton.setBackgroundResource(R.drawable.liaotian_voiceinput_before);
        }
    }
}
