/*
 * Routes messages posted to the guild creation screen onto its activity, on the handler's thread.
 * Small codes each call one activity loader. Code 1048841 carries the creation result and code
 * 4369 carries a failed HTTP request. On success the new id is written to GuildDao, stored as
 * roomId, added to RoomSession, announced to GuildListActivity and then joined through RoomHelper.
 * Every result and failure path closes any open progressDialog before it shows a dialog.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.GuildDao;

class CreateGuildHandler extends Handler {
    /**
     * Activity whose loaders and fields every branch reads or changes.
     */
    final CreateGuildActivity activity;
    CreateGuildHandler(CreateGuildActivity activity){
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.loadLabelsPage();
                break;
            case 2:
                activity.refreshLabels();
                break;
            case 3:
                activity.loadMenuSlots();
                break;
            case 4:
                activity.loadNextLabelPage();
                break;
            case 6:
                activity.loadNextMenuPage();
                break;
            case 7:
                activity.setIconSlot();
                break;
            case 9:
                activity.loadCategories();
                break;
            case 1048841:
                // An arg1 of -1 marks a failure, and then obj is the error text, not an id.
                if (msg.arg1 == -1) {
                    SdkLog.verbose(activity.TAG, (String)msg.obj);
                    if (activity.progressDialog != null
                            && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    new ResultDialog(activity,
                            (String)msg.obj, 2).show();
                    break;
                }
                SdkLog.verbose(activity.TAG, "创建成功");
                if (activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // On success obj must be an Integer id; any other type throws ClassCastException
                // here.
                int guildId = (Integer)msg.obj;
                // An id of -1 inside a success message is still treated as a failure and gets its
                // own dialog.
                if(guildId!=-1){
                    // Deleting first means the insert replaces any row already stored for this id
                    // instead of adding a second one.
                    GuildDao.deleteGuild(guildId);
                    GuildDao.insertGuild(guildId, activity.channelName, RoomSession.getInstance().getCurrentMemberId());
                    activity.roomId = guildId;

                    activity.startPreload();

                    Toast.makeText(activity,
                            "创建成功.",3000).show();
                    RoomSession.getInstance().addGuild(guildId, activity.channelName);
                    // The instance is static and may be null when the guild list screen is not
                    // open; in that case no refresh message is sent.
                    if(GuildListActivity.instance!=null){
                        GuildListActivity.instance.handler.sendEmptyMessage(1048867);
                    }
                    // Joining comes last, after the local store, roomId and session already hold
                    // the new guild.
                    RoomHelper.joinChannel(activity, guildId);
                }else{
                    new MessageDialog(activity,
                            "返回的频道错误,创建失败").show();
                }
                break;
            case 10:
                activity.uploadSelectedImage();
                break;
            case 4369:
                // For this code arg1 is the id of the failed command, arg2 the error code and obj
                // the error text.
                int cmd = msg.arg1;
                int errorCode = msg.arg2;
                String errMess = (String)msg.obj;
                SdkLog.verbose(activity.TAG, "http请求失败：cmdId:"+cmd+"  errorCode:"+errorCode+"  errMess"+errMess);
                // Only a failed 1048840 command dismisses the progress dialog and shows a dialog;
                // other failed commands are only logged.
                if(cmd==1048840){
                    if (activity.progressDialog != null
                            && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    new MessageDialog(activity,
                            "频道创建失败,请检查您的网络").show();
                }

            default:
                break;
        }
    }
}
