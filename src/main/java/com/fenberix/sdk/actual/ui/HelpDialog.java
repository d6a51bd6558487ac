/*
 * Builds a full-screen chat and voice-room dialog entirely in code: a top bar with an exit button,
 * title and a right-hand button that closes the dialog, a center area with a speaking banner, the
 * message list and floating member, invite, tip and loading views, and a bottom bar with emoji
 * button, nickname chip, text box and send button. Listeners are small classes given this dialog,
 * which read its package-private fields. The message list is a static ArrayList shared by every
 * instance and capped by addMessage, while the static instance field points at the open dialog
 * from onCreate until dismiss. onCreate also stops voice playback and, if RoomSession has a
 * selected seat, hands it to speakHandler.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.android.adapter.TextChatContentAdapter;
import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.model.MemberInfoBean;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.logic.voice2.VoiceManager;
import com.fenberix.sdk.actual.util.EmojiReplacer;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.SdkLog;

import java.util.ArrayList;

public class HelpDialog extends Dialog {
	GridDialog chatPanel;
	/**
	 * Input method service fetched in the constructor; used to hide the keyboard after the input
	 * box is built, in onStart and on Enter.
	 */
	InputMethodManager imm;
	/**
	 * Static and raw-typed, so the history outlives each dialog and is shared by every instance;
	 * the adapter wraps this same list and addMessage keeps it at no more than 501 entries.
	 */
	public static ArrayList messages = new ArrayList();
	/**
	 * Built in buildLayout, so it is null until onCreate has run, which is why addMessage checks
	 * it.
	 */
	public TextChatContentAdapter adapter;
	private LinearLayout speakingBar;
	private TextView speakingText;
	private ListView messageList;
	public Handler uiHandler;
	public Handler speakHandler;
	public Handler sendHandler;
	TextView nicknameView;
	/**
	 * Reset to 0, together with selectedUser, by NicknameClickListener when the nickname chip is
	 * tapped.
	 */
	int selectedIndex;
	public static ArrayList<MemberInfoBean> speakerList = new ArrayList<MemberInfoBean>();
	public static ArrayList<MemberInfoBean> memberList = new ArrayList<MemberInfoBean>();
	/**
	 * Set in onCreate before the speakHandler block, which reads speakHandler through it, and
	 * cleared in dismiss.
	 */
	public static HelpDialog instance = null;
	public static ArrayList blockedList = new ArrayList();
	private LoadingView loadingView;
	private ImageView tipIcon;
	private TipView tipView;
	PersonBean selectedUser;
	/**
	 * Turns ButtonImages arrays into state drawables for the exit, right-hand, emoji and send
	 * buttons in buildLayout.
	 */
	private StateButtonView logic; 
	EmojiReplacer config;
	private Window window;

	Context context;
	/**
	 * Created in buildLayout; read by EnterKeyListener for its window token and by
	 * SendClickListener for the text to send.
	 */
	EditText inputBox;

	/**
	 * speakHandler and sendHandler are read here but never assigned in this class. The opener must
	 * set them before onCreate.
	 */
	protected HelpDialog(Context context) {
		super(context);
		this.context = context;
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Must exist before buildLayout runs, since four buttons take their backgrounds from
		// logic.createStateDrawable.
		logic = new StateButtonView(context);
	}
	/**
	 * Creates the view tree and returns its RelativeLayout root. The speaking text, message list
	 * and input box are created before the try, so those fields are set even if a later step
	 * throws; in that case the error is logged and the partly built tree is still returned.
	 */
	private View buildLayout() {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		LinearLayout verticalLayout = new LinearLayout(context);
		LinearLayout topBar = new LinearLayout(context);
		LinearLayout centerBar = new LinearLayout(context);
		LinearLayout bottomBar = new LinearLayout(context);
		
		speakingText = new TextView(context);
		messageList = new ListView(context);
		inputBox = new EditText(context);
		
		try {
			
			// The outer column is sized to RoomHelper.screenWidth by RoomHelper.screenHeight in
			// pixels, not to match the parent.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RoomHelper.screenWidth, RoomHelper.screenHeight);
			verticalLayout.setLayoutParams(layoutParams);
			verticalLayout.setPadding(0, 0, 0, 0);

			verticalLayout.setOrientation(LinearLayout.VERTICAL);
			verticalLayout.setBackgroundColor(Color.WHITE);
			relativeLayout.addView(verticalLayout);
			
			// topBar
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			topBar.setLayoutParams(layoutParams);
			// Example: with DisplayScale.scale 2.0 the padding is 10 px; the int cast truncates,
			// so scale 1.5 gives 7.
			int padding = (int) (5 * DisplayScale.scale);
			topBar.setGravity(Gravity.CENTER);
			topBar.setOrientation(LinearLayout.HORIZONTAL);
			topBar.setPadding(padding, padding, padding, padding);
			topBar.setBackgroundColor(0xFF741712);
			verticalLayout.addView(topBar);
			
			// centerBar
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			// Weight 1 makes the center area take all height left over after the top bar and the
			// fixed-height bottom bar.
			centerBar.setLayoutParams(layoutParams);
			centerBar.setOrientation(LinearLayout.HORIZONTAL);

			verticalLayout.addView(centerBar);
			
			// bottomBar
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ScaledDimens.DIM_70_E);
			bottomBar.setLayoutParams(layoutParams);
			bottomBar.setPadding((int) (DisplayScale.scale * 10), (int) (DisplayScale.scale * 8), (int) (DisplayScale.scale * 10), (int) (DisplayScale.scale * 8));
			bottomBar.setOrientation(LinearLayout.HORIZONTAL);
			bottomBar.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_bottom_bg"));
			bottomBar.setGravity(Gravity.CENTER);
			verticalLayout.addView(bottomBar);

	
			/*****************************topBar Start*******************************************/
			
			// 退出按钮
			Button btnOut = new Button(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_44_Z, ScaledDimens.DIM_44_UPPER_A);
			btnOut.setLayoutParams(layoutParams);
			btnOut.setTag("btn_return");
			btnOut.setBackgroundDrawable(logic.createStateDrawable(ButtonImages.btnStop));
			topBar.addView(btnOut);
			btnOut.setOnClickListener(new ExitGroupClickListener(this));
			// 退出按钮右边的   ：|
			ImageView topBarDivide = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_2_H, ScaledDimens.DIM_44_I);
			topBarDivide.setLayoutParams(layoutParams);
			topBarDivide.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_title_divide"));
			topBar.addView(topBarDivide);
			// 标题
			TextView title = new TextView(context);
			// Weight 1 lets the title absorb the spare width, pushing the dividers and both
			// buttons to the bar's ends.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			title.setLayoutParams(layoutParams);
			title.setText("实时对讲");
			title.setTextColor(Color.WHITE);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
			title.setGravity(Gravity.CENTER);
			topBar.addView(title);

			ImageView topBarDivide2 = new ImageView(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_2_H, ScaledDimens.DIM_44_I);
			topBarDivide2.setLayoutParams(layoutParams);
			topBarDivide2.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_title_divide"));
			topBar.addView(topBarDivide2);
			
			// 右边消息按钮
			Button btnNewMessage = new Button(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_44_UPPER_D, ScaledDimens.DIM_44_UPPER_E);
			btnNewMessage.setLayoutParams(layoutParams);
			btnNewMessage.setTag("btn_news");
			btnNewMessage.setBackgroundDrawable(logic.createStateDrawable(ButtonImages.btnUp));
			topBar.addView(btnNewMessage);
			// Its listener logs the click and calls close, so this button resets the room flags
			// and dismisses the dialog.
			btnNewMessage.setOnClickListener(new NewMessageClickListener(this));
			
			/*********************************topBar End********************************************/
			
			/*********************************centerBar Start***************************************/
			// 中部背景，消息框背景
			RelativeLayout centerLayout = new RelativeLayout(context);
			centerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			centerLayout.setBackgroundColor(Color.WHITE);
			centerBar.addView(centerLayout);

			
			// Wraps the static messages list itself, so entries added by addMessage appear after
			// notifyDataSetChanged.
			adapter = new TextChatContentAdapter(context, messages);
			LinearLayout speakingBarBox = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			speakingBarBox.setLayoutParams(layoutParams);
			speakingBarBox.setOrientation(LinearLayout.VERTICAL);
			speakingBarBox.setGravity(Gravity.CENTER_HORIZONTAL);
			centerLayout.addView(speakingBarBox);
			
			// 中部顶部，正在讲话栏
			speakingBar = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			speakingBar.setLayoutParams(layoutParams);
			speakingBar.setOrientation(LinearLayout.HORIZONTAL);
			speakingBar.setGravity(Gravity.CENTER);
			speakingBarBox.addView(speakingBar);
			
			// 正在讲话栏中的喇叭图标
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_16_J, ScaledDimens.DIM_16_J);
			ImageView loudspeakerImg = new ImageView(context);
			loudspeakerImg.setLayoutParams(layoutParams);
			loudspeakerImg.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_btn_speaking"));
			speakingBar.addView(loudspeakerImg);

			// 正在讲话栏信息
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			speakingText.setLayoutParams(layoutParams);
			speakingText.setTextColor(0xFF6D6D6D);
			speakingText.setPadding((int)(20 * DisplayScale.scale), 0, 0, 0);
			speakingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			speakingBar.addView(speakingText);
			// The speaking banner starts hidden; the layout reserves no space for it while it is
			// GONE.
			speakingBar.setVisibility(View.GONE);
			
			// 消息框
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			messageList.setLayoutParams(layoutParams);
			messageList.setDivider(null);
			messageList.setDividerHeight(0);
			messageList.setSelector(android.R.color.transparent);
			messageList.setVerticalScrollBarEnabled(false);
			messageList.setCacheColorHint(0);
			messageList.setFadingEdgeLength(0);

			speakingBarBox.addView(messageList);
			messageList.setAdapter(adapter);
			// Scrolls to the newest entry, which can already hold messages from an earlier dialog
			// because the list is static.
			messageList.setSelection(messages.size()-1);
			
			
			// The invite button is added only when RoomSession reports ready at build time; it is
			// not added later if the session becomes ready.
			if(RoomSession.getInstance().isReady()){
				// 邀请好友按钮
				Button btnInvite = new Button(context);
				RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ScaledDimens.DIM_43_F,
						ScaledDimens.DIM_40_G);
				layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				layoutParams1.topMargin = (int) (DisplayScale.scale * 20);
				layoutParams1.rightMargin = (int) (DisplayScale.scale * 20);
				btnInvite.setLayoutParams(layoutParams1);
				btnInvite.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_btn_add"));
				btnInvite.setOnClickListener(new InviteHelpClickListener(this));
				centerLayout.addView(btnInvite);
			}
			
			// 成员管理按钮
			Button btnMemberManager = new Button(context);
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScaledDimens.DIM_43_F,
					ScaledDimens.DIM_40_G);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParams2.topMargin = (int) (DisplayScale.scale * 20);
			// The member button sits 70 scaled pixels from the right edge, leaving the 20-pixel
			// slot for the invite button whether or not that button is present.
			layoutParams2.rightMargin = (int) (DisplayScale.scale * 70);
			btnMemberManager.setLayoutParams(layoutParams2);
			btnMemberManager.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_btn_member"));
			btnMemberManager.setOnClickListener(new MemberHelpClickListener(this));
			centerLayout.addView(btnMemberManager);

			// 话筒按钮

			RelativeLayout.LayoutParams tipImageParams = new RelativeLayout.LayoutParams(ScaledDimens.DIM_90_L, ScaledDimens.DIM_90_M);
			tipImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tipImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tipImageParams.rightMargin = (int) (DisplayScale.scale * 20);
			tipImageParams.bottomMargin = (int) (DisplayScale.scale * 20);
			
			RelativeLayout.LayoutParams tipImageParams1 = new RelativeLayout.LayoutParams(ScaledDimens.DIM_120_N, ScaledDimens.DIM_80_O);
			tipImageParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tipImageParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tipImageParams1.rightMargin = (int) (DisplayScale.scale * 80);
			tipImageParams1.bottomMargin = (int) (DisplayScale.scale * 80);	
			tipIcon = new ImageView(context);
			tipIcon.setLayoutParams(tipImageParams1);
			tipIcon.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_btn_tip_text"));

			// Checked once while building; close sets micEnabled to false, so a dialog built after
			// close shows no tip icon until the flag is set again.
			if (RoomHelper.micEnabled) {
				// 话筒
				centerLayout.addView(tipIcon);
			}
			
			// 屏幕文字提示框
			RelativeLayout.LayoutParams tipLayoutParams = new RelativeLayout.LayoutParams(ScaledDimens.DIM_190_P, ScaledDimens.DIM_190_Q);
			// Centered, fixed-size tip overlay that starts GONE; constructing TipView also makes
			// it TipView.instance.
			tipLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			tipView = new TipView(context);
			tipView.setLayoutParams(tipLayoutParams);
			centerLayout.addView(tipView);
			tipView.setVisibility(View.GONE);
			
			// 屏幕提示加载框
			RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(ScaledDimens.DIM_190_P, ScaledDimens.DIM_190_Q);
			loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			// Added after tipView, so when both are visible the loading view is drawn on top of
			// the tip.
			loadingView = new LoadingView(context);
			loadingView.setLayoutParams(loadingLayoutParams);
			centerLayout.addView(loadingView);
			loadingView.setVisibility(View.GONE);

			/**************************centerBar End*****************************************/
			
			/***************************bottomBar Start**************************************/
			// 表情按钮
			Button btnFace = new Button(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_70_V, ScaledDimens.DIM_46_W);
			btnFace.setLayoutParams(layoutParams);
			btnFace.setBackgroundDrawable(logic.createStateDrawable(ButtonImages.btnFeeling));
			bottomBar.addView(btnFace);
			// 点击表情按钮事件
			btnFace.setOnClickListener(new EmojiLibraryClickListener(this));

			nicknameView = new TextView(context);
			
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_161_T, ScaledDimens.DIM_48_U);
			layoutParams.leftMargin = (int)(6 * DisplayScale.scale);
			nicknameView.setLayoutParams(layoutParams);
			nicknameView.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_dialogue_nickname_bg"));
			nicknameView.setEllipsize(TextUtils.TruncateAt.END);
			nicknameView.setSingleLine();
			nicknameView.setGravity(Gravity.CENTER);
			nicknameView.setTextColor(0xFF7F7F7F);
			nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			bottomBar.addView(nicknameView);
			nicknameView.setOnClickListener(new NicknameClickListener(this));
			// Starts hidden; NicknameClickListener hides it again and clears the selected user
			// when it is tapped.
			nicknameView.setVisibility(View.GONE);

			// 输入框
			int n = (int) (DisplayScale.scale * 10);
			// With weight 1 and WRAP_CONTENT width, the input box takes the width left between the
			// nickname chip and the send button.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScaledDimens.DIM_48_X, 1);
			layoutParams.leftMargin = (int)(6 * DisplayScale.scale);
			layoutParams.rightMargin = (int)(6 * DisplayScale.scale);
			inputBox.setLayoutParams(layoutParams);
			inputBox.setPadding(n, 0, n, 0);
			inputBox.setGravity(Gravity.CENTER_VERTICAL);
			inputBox.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_input_box_bg"));
			inputBox.setHint("在此输入聊天文字");
			inputBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			inputBox.setHintTextColor(0xFFA2A2A2);
			// Caps typed or pasted text at 250 chars, which also bounds what SendClickListener can
			// send.
			InputFilter[] filters = { new InputFilter.LengthFilter(250) };  
			inputBox.setFilters(filters); 
			bottomBar.addView(inputBox);

			// The box is not yet attached to a window at this point; onStart repeats this call
			// once the dialog is showing.
			imm.hideSoftInputFromWindow(inputBox.getWindowToken(), 0);
			inputBox.setOnEditorActionListener(new EnterKeyListener(this));

			// 发送按钮
			Button btnSend = new Button(context);
			layoutParams = new LinearLayout.LayoutParams(ScaledDimens.DIM_87_F, ScaledDimens.DIM_46_G);
			btnSend.setLayoutParams(layoutParams);
			btnSend.setBackgroundDrawable(logic.createStateDrawable(ButtonImages.btnSend));
			bottomBar.addView(btnSend);
			btnSend.setOnClickListener(new SendClickListener(this));

			/*****************************************bottomBar End**************************/
		} catch (Exception e) {
			// Any exception ends the build at the step that threw; the log line carries the prefix
			// 004001 and the views added so far remain in the tree.
			SdkLog.error("HelpDialog", "004001:"+e.toString());
		}

		return relativeLayout;
	}

	/**
	 * Called from onCreate after setContentView: sets the transparent skin as window background
	 * and sizes the window to the display's full width and height in pixels, centered.
	 */
	public void setupWindow() {
		this.window = this.getWindow();
		window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		android.view.WindowManager.LayoutParams params = window.getAttributes();
		Display display = window.getWindowManager().getDefaultDisplay();
		params.height = display.getHeight();
		params.width = display.getWidth();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(buildLayout());

		setupWindow();
		
		// Set before the speakHandler block below, because that block reaches speakHandler through
		// HelpDialog.instance.
		instance = this;

		// Any voice playback is stopped each time the dialog is created.
		VoiceManager.getInstance(context).stopPlay();

		// A selected seat of -1 means nobody is speaking; otherwise the seat goes to speakHandler
		// as a what=1 message with the seat in obj.
		if(RoomSession.getInstance().getSelectedSeat()!=-1){
			SdkLog.debug("HelpDialog", "当前有人说话 ID 为:"+RoomSession.getInstance().getSelectedSeat());
			Message msg = HelpDialog.instance.speakHandler.obtainMessage(1);
			msg.obj = RoomSession.getInstance().getSelectedSeat();
			msg.sendToTarget();
		}else{
			SdkLog.debug("HelpDialog", "没人   说话");
		}
	}

	@Override
	protected void onStart() {
		// Runs every time the dialog is started, so the keyboard is hidden on first show and on
		// each later show.
		super.onStart();
		if (this.inputBox != null) {
			imm.hideSoftInputFromWindow(this.inputBox.getWindowToken(), 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls close, which clears the room flags and dismisses; false is returned for every
		// key, so each key event is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return false;
	}

	/**
	 * Call only after onCreate, since messageList is created in buildLayout. Worked numbers: at
	 * size 500 nothing is removed and the add makes 501; at 501 the oldest entry is removed,
	 * leaving 500, and the add makes 501 again.
	 */
	public void addMessage(ChatMessage message) {
		if (messages.size() > 500) {
			messages.remove(0);
		}
		messages.add(message);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		this.messageList.setSelection(messages.size()-1); 
	}

	/**
	 * Use close rather than dismiss to leave the room: it clears RoomHelper.micEnabled and inGuild
	 * before dismissing, while dismiss alone leaves both flags set.
	 */
	public void close() {
		RoomHelper.micEnabled = false;

		RoomHelper.inGuild = false;
		dismiss();
	}

	@Override
	public void dismiss() {
		// After the window goes away, the tip and loading views lose their children and instance
		// is cleared, so code checking HelpDialog.instance sees no open dialog.
		super.dismiss();
		tipView.removeAllViews();
		loadingView.removeAllViews();
		instance = null;
	}

}
