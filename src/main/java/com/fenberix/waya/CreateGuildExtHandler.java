/*
 * Runs on the handler's thread and reacts to CreateGuildExtActivity's create-channel request.
 * Failure codes dismiss the progress dialog and show an error. On success it records the returned
 * id in the local guild store and the session, starts the random picture fetch, notifies whichever
 * guild list page is open, and joins the new channel.
 */
package com.fenberix.waya;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.dao.GuildDao;

class CreateGuildExtHandler extends Handler{

	final CreateGuildExtActivity activity;
	
	CreateGuildExtHandler(CreateGuildExtActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 异常消息
		case 4369: {
			// For code 4369, arg1 is read as the request's cmdId, arg2 as an error code and obj as
			// a text.
			int cmdId = msg.arg1;
			int errorCode = msg.arg2;
			String errMess = (String) msg.obj;
			SdkLog.verbose(activity.tag, "http请求失败：cmdId:" + cmdId + "  errorCode:"
					+ errorCode + "  errMess" + errMess);

			activity.dismissProgressDialog();

			// 失败
			if (cmdId == 1048840) {
				new MessageDialog(activity, "频道创建失败,请检查您的网络")
						.show();
			}
		}
			break;
		case 8:
			activity.dismissProgressDialog();
			Toast.makeText(activity, "创建失败.", 3000).show();
			break;

		case 1048841: {
			// An arg1 of -1 means failure, with obj read as the reason text. Any other arg1 means
			// obj is cast to Integer as the new id, so an object of another type throws
			// ClassCastException.
			if (msg.arg1 == -1) {
				SdkLog.verbose(activity.tag, (String) msg.obj);
				
				if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				
				new MessageDialog(activity, "创建失败,"
						+ (String) msg.obj).show();
				
			}else{
				SdkLog.verbose(activity.tag, "创建成功");
				
				if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				
				int guildId = (Integer)msg.obj;
				
				if(guildId != -1){
					// 删除之前的频道
					GuildDao.deleteGuild(guildId);
					// 保存的频道
					GuildDao.insertGuild(guildId, activity.channelName, RoomSession.getInstance().getCurrentMemberId());
					
					activity.roomId = guildId;
					activity.startRandomPicFetch();
					
					Toast.makeText(activity, "创建成功.", 3000).show();
					
					// isSpecialType chooses which list page receives message 9. Its RoomRespon
					// carries the channel name as owner name, the id as owner id and guildName as
					// description.
					if(activity.isSpecialType){
						if(GuildListExtActivity.instance != null){
							RoomRespon respon = new RoomRespon();
							
							respon.setOwnerName(activity.channelName);
							respon.setOwnerId(Integer.valueOf(guildId));
							respon.setDescription(activity.guildName);
		
							Message lisMsg = GuildListExtActivity.instance.handler.obtainMessage(9);
							lisMsg.obj = respon;
							lisMsg.sendToTarget();
						}
					}else{
						if(GuildListThirdActivity.instance != null){
							RoomRespon respon = new RoomRespon();
							
							respon.setOwnerName(activity.channelName);
							respon.setOwnerId(Integer.valueOf(guildId));
							respon.setDescription(activity.guildName);
		
							Message lisMsg = GuildListThirdActivity.instance.handler.obtainMessage(9);
							lisMsg.obj = respon;
							lisMsg.sendToTarget();
						}
					}
					// 实例化频道
					RoomSession.getInstance().addGuild(guildId, activity.channelName);
					
					if(GuildListActivity.instance != null){
						GuildListActivity.instance.handler.sendEmptyMessage(1048867);
					}
					
					//创建成功之后也自动加入
					RoomHelper.joinChannel(activity, guildId);
				}else{
					new MessageDialog(activity, "返回的频道错误,创建失败").show();
				}
			}
		}

			break;
		}
	}

}
