/*
 * Two-tab guild browser. The first tab shows the session's guild list followed by its apply list,
 * with every entry marked pinned; the second shows the session's applicant list. onCreate seeds
 * the session from stored guilds when it is empty, then builds both lists and their adapters
 * before binding views. It stops voice capture when the activity is created and restarts it in
 * every onResume.
 */
package com.fenberix.waya;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.GuildAdapter;
import com.fenberix.sdk.actual.android.adapter.GuildCompactAdapter;
import com.fenberix.sdk.actual.logic.VoiceRoomManager;
import com.fenberix.sdk.actual.logic.model.GuildBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.DialogUtils;
import com.fenberix.sdk.actual.util.dao.GuildDao;

import java.util.ArrayList;

public class GuildListActivity extends BaseActivity{
	private Button backButton;
	private Button newButton;
	private Button searchButton;
	TextView tabMyGuilds;
	TextView tabPublicGuilds;
	
	EditText searchInput;
	ListView myGuildList;
	ListView publicGuildList;
	
	/**
	 * Holds the session guild list followed by the apply list; both are rebuilt together in
	 * onCreate and refreshGuildLists.
	 */
	ArrayList<GuildBean> myGuilds = new ArrayList<GuildBean>();
	ArrayList<GuildBean> publicGuilds = new ArrayList<GuildBean>();
	GuildAdapter myGuildAdapter;
	GuildCompactAdapter publicGuildAdapter;
	
	int currentTab = 0;
	ImageView tabIndicator;
	/**
	 * Half the screen width in pixels, so a 1080-pixel-wide display gives 540.
	 */
	int tabIndicatorWidth;
	
	InputMethodManager inputMethodManager;
	public static GuildListActivity instance = null;
	
	public Handler handler = new GuildListHandler(this);
	
	/**
	 * Copies stored guilds for the current member into the session only when the session list is
	 * empty and rows exist, so repeated visits do not add duplicates.
	 */
	private void loadGuilds(){
		
		ArrayList list = new ArrayList();
		list.addAll(GuildDao.loadGuilds(RoomSession.getInstance().getCurrentMemberId()));
		if(list.size()>0 && RoomSession.getInstance().getGuildList().size() == 0){
			RoomSession.getInstance().getGuildList().addAll(list);
		}
	}
	
	private void initViews(){
		
		backButton = (Button)findViewById(R.id.btnCommonClose);
		newButton = (Button)findViewById(R.id.btnCreate);
		searchButton = (Button)findViewById(R.id.btnSearch);
		searchInput = (EditText)findViewById(R.id.etSearchName);
		
		tabMyGuilds = (TextView)findViewById(R.id.tvTab1);
		tabPublicGuilds = (TextView)findViewById(R.id.tvTab2);
		
		initTabIndicator();
		
		myGuildList = (ListView)findViewById(R.id.lvGuildsOfMine);
		publicGuildList = (ListView)findViewById(R.id.lvPublicGuilds);
		
		myGuildList.setAdapter(myGuildAdapter);
		publicGuildList.setAdapter(publicGuildAdapter);
		
		backButton.setOnClickListener(new GuildListCloseListener(this));
		newButton.setOnClickListener(new CreateGuildClickListener(this));
		searchButton.setOnClickListener(new SearchGuildClickListener(this));
		// Keeps the soft keyboard closed when the screen first shows.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		// Tab indices 0 and 1 identify the two tabs to the shared listener.
		tabMyGuilds.setOnClickListener(new TabClickListener(this, 0));
		tabPublicGuilds.setOnClickListener(new TabClickListener(this, 1));
		
		myGuildList.setOnItemClickListener(new GuildItemClickListener(this));
		publicGuildList.setOnItemClickListener(new GuildItemOpenListener(this));
	}
	
	private void initTabIndicator() {
		tabIndicator = (ImageView) findViewById(R.id.tabbar_button_slide);
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        tabIndicatorWidth = dm.widthPixels; 
        tabIndicatorWidth = tabIndicatorWidth / 2;
	    Matrix matrix = new Matrix();	    
	    // A zero translation leaves the indicator at horizontal offset 0.
	    matrix.postTranslate(0, 0);
	    tabIndicator.setImageMatrix(matrix);
	}
	
	/**
	 * Repeats onCreate's build of the first tab and notifies its adapter. It is usable only after
	 * onCreate, because myGuildAdapter is created there.
	 */
	final void refreshGuildLists(){
		myGuilds.clear();
		myGuilds.addAll(RoomSession.getInstance().getGuildList());
		myGuilds.addAll(RoomSession.getInstance().getApplyList());
		for(int i = 0; i < myGuilds.size(); i++){
			((GuildBean)myGuilds.get(i)).pinned = true;
		}
		myGuildAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guild_list_layout);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
			
		myGuilds.clear();
		// loadGuilds must run before the session lists are read, so stored guilds appear on first
		// display.
		loadGuilds();
		myGuilds.addAll(RoomSession.getInstance().getGuildList());
		myGuilds.addAll(RoomSession.getInstance().getApplyList());
		for(int i = 0; i < myGuilds.size(); i++){
			((GuildBean)myGuilds.get(i)).pinned = true;
		}
				
		publicGuilds.clear();
		// The public list is filled only here; refreshGuildLists does not touch it.
		publicGuilds.addAll(RoomSession.getInstance().getApplicantList());
		
		// Adapters must exist before initViews, which hands them to the ListViews.
		myGuildAdapter = new GuildAdapter(this, myGuilds);
		publicGuildAdapter = new GuildCompactAdapter(this, publicGuilds);
		
		initViews();
		instance = this;
		
		// Capture is stopped here, and onResume, which always follows onCreate, starts it again
		// once the activity is in the foreground.
		if(VoiceRoomManager.currentInstance() !=null)
			VoiceRoomManager.currentInstance().stopCapture();
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		// Closes any dialogs left open through DialogUtils before the activity goes away.
		DialogUtils.dismissDialogs();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(VoiceRoomManager.currentInstance() !=null)
			VoiceRoomManager.currentInstance().startCapture();
		// Closes the keyboard again after every return to the foreground.
		inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
	}
}
