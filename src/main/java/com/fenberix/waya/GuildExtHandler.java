/*
 * Updates the extended guild list screen from numbered messages. It refreshes the list view, hides
 * or shows the header, adds a newly created room at the top, and opens CreateGuildExtActivity. The
 * header shows activity.firstRoom, with its icon read from sdkDir/guild_icon/<fileName>. When that
 * file cannot be decoded, it starts a FileDownloader for the room's image URL, with
 * activity.dataCallback as the callback. Setting the room type to 2 before the download keeps
 * later refreshes from starting another one.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;

/**
 * 
 * 频道
 * 
 * 
 */
class GuildExtHandler extends Handler {

	private final GuildListExtActivity activity;

	GuildExtHandler(GuildListExtActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			activity.emptyLayout.setVisibility(View.GONE);
			if (activity.adapter != null) {
				activity.guildListView.requestLayout();
				activity.adapter.notifyDataSetChanged();
			}

			break;
		}

		case 4: {
			activity.headerLayout.setVisibility(View.GONE);

			activity.guildListView.requestLayout();
			// Unlike messages 3, 6 and 8, there is no null check here, so this message expects the
			// adapter to be set already.
			activity.adapter.notifyDataSetChanged();
			break;
		}

		case 0: {
			// Decodes the icon file and sets it as the header background, then falls into message
			// 1 so titles and visibility refresh too. firstRoom must be non-null here, because it
			// is used before case 1's check.
			Bitmap bm = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/" + activity.firstRoom.fileName);
			activity.headerLayout.setBackgroundDrawable(new BitmapDrawable(bm));
		}
		// falls through to refresh the header
		case 1: {

			if (activity.firstRoom != null) {
				activity.headerLayout.setVisibility(View.VISIBLE);
				// A positive owner id shows the footer with the room count and uses the owner's
				// name as the title; otherwise the footer is hidden and the room name is the
				// title.
				if (activity.firstRoom.getOwnerId().intValue() > 0) {
					activity.footerLayout.setVisibility(View.VISIBLE);
					activity.statusText.setText(activity.firstRoom.getCount() + "");
					activity.titleText.setText(activity.firstRoom.getOwnerName());
				} else {
					activity.footerLayout.setVisibility(View.GONE);
					activity.titleText.setText(activity.firstRoom.getRoomName());
				}

				Bitmap bitmapHeader = BitmapFactory.decodeFile(RoomHelper.sdkDir + "/guild_icon/"
						+ activity.firstRoom.fileName);

				// Only type-0 rooms start a download; changing the type to 2 means a later refresh
				// with the file still missing skips this block.
				if (bitmapHeader == null && activity.firstRoom.type == 0) {
					if (activity.firstRoom.getImageUrl() != null && activity.firstRoom.getImageUrl().length() > 0) {
						activity.firstRoom.type = 2;
						try {
							SdkLog.verbose(activity.logTag, "开始下载频道图片：" + activity.firstRoom.getImageUrl());
							FileDownloader loader = new FileDownloader("",
									activity.firstRoom.getImageUrl(), RoomHelper.sdkDir + "/guild_icon/"
											+ activity.firstRoom.fileName, activity.dataCallback,
									0);
							loader.start();
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				}

				// When the file cannot be decoded, the header keeps whatever background it already
				// had.
				if (bitmapHeader != null) {
					activity.headerLayout.setBackgroundDrawable(new BitmapDrawable(bitmapHeader));
				}

			}

			break;
		}

		case 2: {
			activity.headerLayout.setVisibility(View.GONE);
			break;
		}

		case 5: {
			Intent intent = new Intent(activity, CreateGuildExtActivity.class);
			// guildId, guildName and commandId are sent under the keys guilId, guilName and TYPE.
			intent.putExtra("guilId", activity.guildId);
			intent.putExtra("guilName", activity.guildName);
			intent.putExtra("TYPE", activity.commandId);
			activity.startActivity(intent);
			break;

		}

		case 6:
			activity.emptyLayout.setVisibility(View.GONE);
			if (activity.adapter != null) {
				activity.guildListView.requestLayout();
				activity.adapter.notifyDataSetChanged();
			}
			break;

		case 8:
			if (activity.adapter != null) {
				activity.guildListView.requestLayout();
				activity.adapter.notifyDataSetChanged();
			}
			break;

		case 9:
			if (msg.obj != null) {
				RoomRespon guild = (RoomRespon) msg.obj;
				// The new room takes this screen's guildId as its room id and starts with a count
				// of 0; inserting at index 0 puts it first in the list.
				guild.setRoomId(Integer.valueOf(activity.guildId));
				guild.setCount(Integer.valueOf(0));
				activity.guildList.add(0, guild);
				activity.guildListView.requestLayout();
				activity.adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

}
