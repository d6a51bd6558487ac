/*
 * Handles a tapped name in a chat line by opening a MemberMenuDialog for that PersonBean. Nothing
 * happens while RoomHelper.inGuild is set or the message is muted. When RoomSession reports ready
 * the dialog uses GuildActivity, otherwise HallActivity; if the chosen activity has no live
 * instance, no dialog appears.
 */
package com.fenberix.sdk.actual.logic.model;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.audioroom.UserInfoListener;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.ui.MemberMenuDialog;
import com.fenberix.waya.GuildActivity;
import com.fenberix.waya.HallActivity;

class NameClickHandler implements UserInfoListener {

    final ChatMessage message;

    NameClickHandler(ChatMessage chatMessage) {
        this.message = chatMessage;
    }

    @Override
    public void onUserInfo(PersonBean user) {
        if (!RoomHelper.inGuild && !this.message.muted) {
            if (RoomSession.getInstance().isReady()) {
                if (GuildActivity.instance != null) {
                    MemberMenuDialog dialog = new MemberMenuDialog(
                            GuildActivity.instance.getActivity(), user);
                    dialog.show();
                }
            } else if (HallActivity.instance != null) {
                MemberMenuDialog dialog = new MemberMenuDialog(
                        HallActivity.instance.getActivity(), user);
                dialog.show();
            }
        }
    }
}
