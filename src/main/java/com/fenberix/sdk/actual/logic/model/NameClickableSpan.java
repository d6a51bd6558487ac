/*
 * A ClickableSpan over a name in a chat prefix; when tapped, it passes its stored PersonBean to a
 * UserInfoListener.
 */
package com.fenberix.sdk.actual.logic.model;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenberix.sdk.actual.logic.audioroom.UserInfoListener;

class NameClickableSpan extends ClickableSpan implements View.OnClickListener {
    final ChatMessage                message;

    private final UserInfoListener            callback;
    private final PersonBean target;

    public NameClickableSpan(ChatMessage chatMessage, UserInfoListener callback, PersonBean target) {
        super();
        this.message = chatMessage;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        this.callback.onUserInfo(this.target);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Only the text colour is set; without a call to super, ClickableSpan's default link
        // colour and underline are not applied.
        tp.setColor(0xFF741712);
    }
}
