/*
 * Lets the user choose guilds to invite from the session's guild list. onCreate copies
 * RoomSession's guild list into guilds and resets hidden to false on every session guild. It then
 * wraps guilds in an adapter and binds the views. Because both lists hold the same GuildBean
 * objects, that reset also clears the flags seen through guilds. updateButtons shows the bottom
 * bar and send button only while at least one guild has hidden set to true.
 */
package com.fenberix.waya;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenberix.sdk.actual.android.adapter.GuildStatusAdapter;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;

import java.util.ArrayList;

/**
 * 邀请好友页面
 */
public class GuildInviteActivity extends BaseActivity {
	private ListView guildList = null;
	GuildStatusAdapter adapter;

	ArrayList guilds = new ArrayList();
	private LinearLayout bottomLayout;
	private Button backButton;
	private Button sendButton;
	private Button inviteButton;
	GuildBean selectedGuild = null;
	
	public static GuildInviteActivity instance = null;

	/**
	 * Scans the whole list with no early exit; a single true flag is enough to make both views
	 * visible.
	 */
	protected void updateButtons() {
		boolean valid = false;
		for (int i = 0; i < guilds.size(); i++) {
			if (((GuildBean) guilds.get(i)).hidden) {
				valid = true;
			}
		}
		if (valid) {
			bottomLayout.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
		}
	}

	public Handler handler = new InviteHandler(this);

	private void initViews(){
		backButton = (Button)findViewById(R.id.btnCommonClose);
		inviteButton = (Button)findViewById(R.id.btnInvite);
		sendButton = (Button)findViewById(R.id.btnInviteFriends);		
		bottomLayout = (LinearLayout)findViewById(R.id.llBottomButtons);
		// The bottom bar starts hidden until updateButtons finds a guild with hidden set to true.
		bottomLayout.setVisibility(View.GONE);
		
		guildList = (ListView)findViewById(R.id.lvGuilds);
		guildList.setAdapter(adapter);
		
		backButton.setOnClickListener(new InviteCloseListener(this));
		sendButton.setOnClickListener(new InviteConfirmListener(this));
		guildList.setOnItemClickListener(new InviteItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_room_layout);

		// Cleared first so that a repeated onCreate does not duplicate entries.
		guilds.clear();
		guilds.addAll(RoomSession.getInstance().getGuildList());
		
		// 初始化配置数据
		if (RoomSession.getInstance().getGuildList().size() > 0) {
			for (int j = 0; j < RoomSession.getInstance().getGuildList().size(); j++) {
				((GuildBean) RoomSession.getInstance().getGuildList().get(j)).hidden = false;
			}
		}
		adapter = new GuildStatusAdapter(this,guilds);
        
		initViews();
		instance = this;
	}
	
	
	@Override
	protected void onDestroy() {
		instance = null;
		// Clears only this activity's copy; the session's guild list keeps its entries.
		guilds.clear();
		super.onDestroy();
	}
	
}
