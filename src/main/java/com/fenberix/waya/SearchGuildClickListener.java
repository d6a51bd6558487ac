/*
 * Joins the channel whose numeric id is typed in the search box. Empty input is rejected with a
 * toast. An id that is too long or above Integer.MAX_VALUE clears the field and shows a not-found
 * dialog.
 */
package com.fenberix.waya;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.sdk.actual.util.SdkLog;

/**
 * 
 * 搜索房间事件
 *
 */
class SearchGuildClickListener implements OnClickListener {

	private final GuildListActivity activity;

	SearchGuildClickListener(GuildListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SdkLog.verbose("GuildListActivity", "进入频道");
		
		String roomId = activity.searchInput.getText().toString();
		if (roomId == null || roomId.length() == 0) {
			Toast.makeText(activity, "ID不可以为空", Toast.LENGTH_SHORT).show();
		} else {
			// Checking the length first keeps Long.parseLong in range; 3000000000 has ten digits
			// but exceeds 2147483647, so it is refused.
			if(roomId.length() <= 10 && Long.parseLong(roomId) <= Integer.MAX_VALUE ){
				RoomHelper.joinChannel(activity, Integer.parseInt(roomId));
			}else{
				activity.searchInput.setText("");
				OptionDialog dialog = null;
				if (GuildListActivity.instance != null) {
					dialog = new OptionDialog(activity, "该频道不存在，请重新输入");
					dialog.show();
				}
			}
			
		}
	}
}
