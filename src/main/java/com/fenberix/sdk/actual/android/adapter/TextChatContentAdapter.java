/*
 * Binds a list of ChatMessage objects to recycled list rows. For each message it shows a label
 * line, plain text, a voice clip, a self-deleting picture, a pushed-picture footer, or a talk
 * invitation bubble. getView picks the layout from the message's colorIndex, content kind,
 * messageType, kind and position fields. It also writes state back onto the message: decoded
 * bitmaps, plus one-shot flags so each countdown, upload poll or download timer thread starts only
 * once per message. The listener classes and worker threads it creates report back as numbered
 * messages on the shared handler, and countdowns end by deleting picture files under the SDK
 * directory.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.ChatMessage;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.picture.BitmapRounder;
import com.fenberix.sdk.actual.picture.CountdownTask;
import com.fenberix.sdk.actual.picture.UploadProgressThread;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.MediaFileUtils;
import com.fenberix.sdk.actual.util.FileUtils;
import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.sdk.actual.util.communication.http.FileDownloader;
import com.fenberix.waya.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TextChatContentAdapter extends BaseAdapter {
	private List messageList = null;
	private String appDir = "waya/";
	private InputStream inputStream = null;
	private LayoutInflater inflater = null;
	Context context = null;
	/**
	 * Width of local image 1; it stays 0 when that image can't be loaded.
	 */
	private int thumbWidth;

	/**
	 * The caller's list itself, not a copy; getCount, getItem and getView read it directly.
	 */
	ArrayList messages = null;
	/**
	 * getView copies a picture's countdown value into this view only while popupWindow is non-null
	 * and showing and this view is non-null.
	 */
	TextView popupTimeView = null;
	PopupWindow popupWindow;
	private Drawable selfBubbleDrawable;
	private Drawable defaultBubbleDrawable;
	private Drawable backgroundDrawable;
	/**
	 * Display width in pixels, used to scale pushed pictures to full screen width.
	 */
	float screenWidth;
	/**
	 * Shared with the listener classes, which post what codes 3, 5, 8, 9 and 11. getView itself
	 * posts what 10.
	 */
	Handler handler = new ChatHandler(this);

	/**
	 * paramContext must be an Activity, because it is cast to read the display metrics; any other
	 * Context throws ClassCastException.
	 */
	public TextChatContentAdapter(Context paramContext, ArrayList messages) {
		
		this.context = paramContext; 
		this.messages = messages;
		this.inflater = LayoutInflater.from(paramContext);
		this.backgroundDrawable = ImageUtils.loadSkinDrawable(paramContext, "fenberix_voice_bg");
		this.defaultBubbleDrawable = paramContext.getResources().getDrawable(R.drawable.chatfrom_bg);
		this.selfBubbleDrawable = paramContext.getResources().getDrawable(R.drawable.chatfrom_bg);
		
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);

		this.screenWidth = (int) localDisplayMetrics.widthPixels;
		
		Bitmap localBitmap = MediaFileUtils.loadLocalImage(1);
		if (localBitmap != null) {
			this.thumbWidth = localBitmap.getWidth();
		}
	}

	/**
	 * Runs a CountdownTask on a new thread with ticks sent to PictureCountdownListener, which
	 * deletes the picture at zero. getView uses this for received pictures that are not being
	 * downloaded, so they expire even if never opened.
	 */
	private void startDeleteTimer(ChatMessage message) {
		CountdownTask localDeleteTask = new CountdownTask(new PictureCountdownListener(this, message), message);
		Thread localThread = new Thread(localDeleteTask);
		localThread.start();
	}
	
	/**
	 * Like startDeleteTimer, but counts from 'from' (getView passes 10) and reports to
	 * CountdownCallback. Each call starts another thread, which is why getView guards it with a
	 * flag on the message.
	 */
	void startCountdown(ChatMessage message, int from){
		CountdownTask localDeleteTask = new CountdownTask(new CountdownCallback(this,message), message, from);
		Thread localThread = new Thread(localDeleteTask);
		localThread.start();
	}

	/**
	 * 下载图片
	 * @param paramString
	 * @param message
	 */
	void downloadPicture(String paramString, ChatMessage message) {
		// The ticket becomes both the URL query and the file name, so a name with a path separator
		// or a dot entry is refused with no callback at all.
		if (!isPlainFileName(paramString)) {
			return;
		}
		try {
			// Saves to data/picture_message/<ticket>.jpg under sdkDir, the same path getView
			// checks before decoding the picture. DownloadListener relays progress and the final
			// result to the handler.
			FileDownloader localFileDownloader = new FileDownloader(paramString, "http://files.example:6610/vocie_mail?ticket=" + paramString, RoomHelper.sdkDir+"/data/picture_message/" + paramString
					+ ".jpg", new DownloadListener(this, message), 0);

			localFileDownloader.setImageFile(true);
			localFileDownloader.start();

			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		
	}
	
	/**
	 * Runs UploadProgressThread on a new thread for a picture being sent, reporting to
	 * UploadCallback. getView guards it with the message's read flag.
	 */
	private void startProgressTask(ChatMessage message){
		UploadProgressThread localUploadProgressTask = new UploadProgressThread(
             new UploadCallback(this, message), message);
		new Thread(localUploadProgressTask).start();
	}
	
	/**
	 * 下载声音
	 * @param paramString
	 * @param message
	 */
	final void downloadVoice(String paramString, ChatMessage message) {
		// Same checks as downloadPicture, but the file goes to data/voice_chat_temp/<ticket>.amr
		// with VoiceDownloadCallback, and without the image flag.
		if (!isPlainFileName(paramString)) {
			return;
		}
		try {
			FileDownloader localFileDownloader = new FileDownloader(paramString, "http://files.example:6610/vocie_mail?ticket=" + paramString, RoomHelper.sdkDir+"/data/voice_chat_temp/" + paramString
					+ ".amr", new VoiceDownloadCallback(this,message), 0);

			localFileDownloader.start();

			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/**
	 * Accepts a name with no slash or backslash that is not '.' or '..', so joining it to a folder
	 * path names a file directly in that folder. Null is rejected. For example, 'ab12' passes and
	 * '../x' fails.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !name.equals(".") && !name.equals("..");
	}

	/**
	 * Returns the default_head resource when decodeFile gives null (a missing or unreadable file)
	 * or memory runs out. Callers therefore get a bitmap unless decoding that resource also fails.
	 */
	public Bitmap decodeBitmap(String paramString) {
		Bitmap localBitmap = null;

		try {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inPreferredConfig = Bitmap.Config.RGB_565; //16位的位图获取32位的位图的一半。
			localOptions.inPurgeable = true; // 内存可以不足，bitmap被释放
			localOptions.inInputShareable = true; // 可以同时被引用。
			
			if ((localBitmap = BitmapFactory.decodeFile(paramString, localOptions)) == null) {
				localBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
			}

		} catch (OutOfMemoryError localOutOfMemoryError) {
			// An OutOfMemoryError from decoding that fallback here would propagate to the caller.
			localBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
		}

		return localBitmap;
	}

	@Override
	public int getCount() {
		return this.messages != null ? this.messages.size() : 0;
	}

	@Override
	public Object getItem(int paramInt) {
		// Gives null for a missing or empty list; a position past the end of a non-empty list
		// still throws.
		return this.messages != null && this.messages.size() > 0 ? this.messages.get(paramInt) : null;
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Fills one row in order: shared resets, then the label line or the message body, then the
	 * invitation state. Later steps overwrite visibility set by earlier ones.
	 */
	@Override
	public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
		RowHolder holder = null;
		
		// A new row inflates the layout and caches every child view in a RowHolder tag. A recycled
		// row reads that holder back.
		if (paramView == null){
			paramView = this.inflater.inflate(R.layout.message_item_view, null);
			
			holder = new RowHolder(this);
			
			holder.imageView = (ImageView)paramView.findViewById(R.id.imageView);
			holder.imageContainer = (RelativeLayout)paramView.findViewById(R.id.child_container);
			holder.leftLayout = (LinearLayout)paramView.findViewById(R.id.leftlayout);

			holder.voiceContainer = ((LinearLayout)paramView.findViewById(R.id.voice_container));

			holder.leftName = ((TextView)paramView.findViewById(R.id.leftgold));
			holder.leftName.setClickable(true);
			holder.leftName.setMovementMethod(LinkMovementMethod.getInstance());
			holder.leftTime = ((TextView)paramView.findViewById(R.id.lefttime));
			holder.rightStatus = ((TextView)paramView.findViewById(R.id.rightstatus));
			holder.leftContainer = ((LinearLayout)paramView.findViewById(R.id.left_bubble_container));
			holder.rightContainer = ((LinearLayout)paramView.findViewById(R.id.right_bubble_container));
			holder.leftAvatar = ((ImageView)paramView.findViewById(R.id.left_bubble));
			holder.leftStatus = ((TextView)paramView.findViewById(R.id.left_bubblestatus));
			holder.rightProgress = ((ProgressBar)paramView.findViewById(R.id.voice_bar));
			holder.rightAvatar = ((ImageView)paramView.findViewById(R.id.rightbubble));
			holder.rightName = ((TextView)paramView.findViewById(R.id.rightname));
			holder.rightTime =  ((TextView)paramView.findViewById(R.id.righttime));
			holder.leftProgress = ((ProgressBar)paramView.findViewById(R.id.iv_bar));
			holder.bubble = (LinearLayout)paramView.findViewById(R.id.bubble_container);
			holder.bubbleText = (TextView)paramView.findViewById(R.id.bubble_text);
			holder.bubbleTime = (TextView)paramView.findViewById(R.id.bubbleTime);
			holder.voiceIcon = (ImageView)paramView.findViewById(R.id.icon);
			holder.bubbleLabel = (TextView)paramView.findViewById(R.id.label);
			holder.voiceArrow = (ImageView)paramView.findViewById(R.id.drip_arrow);
			holder.voiceTimes = (TextView)paramView.findViewById(R.id.duration);
			holder.footer =  ((LinearLayout)paramView.findViewById(R.id.footer));
			
			paramView.setTag(holder);
		}else{
			holder = (RowHolder)paramView.getTag();
		}
		
		// Runs on every bind, new or recycled, before the branches below change only the views
		// they need.
		holder.reset();
		
		ChatMessage localMessage = (ChatMessage)this.messages.get(paramInt);
		// messageType 4 turns the name red before any branch runs. The text-kind branch reads this
		// colour back as oldColor.
		if (localMessage.getMessageType() == 4){
			holder.leftName.setTextColor(Color.RED);
		}
		
		// A null content or a non-empty label makes the row show only bubbleTime with the label,
		// and skips the invitation states below.
		if (localMessage.getContent() == null || (localMessage.label != null && localMessage.label.length() > 0)){
			holder.bubbleTime.setVisibility(View.VISIBLE);
			holder.bubble.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE);
			holder.bubbleTime.setText(localMessage.label);
			
		}else{
			holder.bubbleTime.setVisibility(View.GONE);
			holder.bubble.setVisibility(View.GONE);
			holder.leftLayout.setVisibility(View.GONE); //左侧锁定布局
			holder.bubble.setVisibility(View.GONE);
			// colorIndex 0 draws the message body. Values 1 to 3 are invitation states handled
			// after this block, and they hide voiceContainer again.
			if (localMessage.colorIndex == 0){
				holder.voiceContainer.setVisibility(View.VISIBLE);
				holder.rightStatus.setText("我正在邀请" + localMessage.getTargetDisplayName() + "加入实时对讲!");
				holder.bubbleText.setVisibility(View.GONE);
				
				// The avatar comes from the local image numbered by typeCode. Tapping it opens the
				// member menu through AvatarClickListener.
				Bitmap localBitmap = MediaFileUtils.loadLocalImage(localMessage.typeCode);
			
				holder.imageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
				
				holder.imageView.setOnClickListener(new AvatarClickListener(this, localMessage));
				paramView.setBackgroundColor(0xfff6f6f6);
				// messageType 3 is the footer row with the idea icon. retries 0 shows plain
				// text, and any other value shows a picture taken from Push_Pic.
				if (localMessage.getMessageType() == 3){
					holder.footer.setVisibility(View.VISIBLE);
					
					holder.voiceContainer.setVisibility(View.GONE);
					holder.leftContainer.setVisibility(View.GONE);
					holder.rightName.setVisibility(View.GONE);
					holder.rightAvatar.setVisibility(View.GONE);
					holder.leftTime.setVisibility(View.GONE);
					holder.imageContainer.setVisibility(View.GONE);
					
					holder.voiceIcon.setImageResource(R.drawable.idea);
					holder.voiceIcon.setOnClickListener(new OpenIdeaBackListener(this));
					// The plain-text footer hides the picture and the countdown views, which are
					// used only for pushed pictures.
					if (localMessage.retries == 0){
						paramView.setBackgroundColor(0xfffefefe);
						holder.bubbleLabel.setTextColor(0xffad1e16);
						holder.bubbleLabel.setText(localMessage.displayText);
						holder.bubbleLabel.setOnClickListener(new OpenIdeaBackListener2(this));
						
						holder.voiceArrow.setVisibility(View.GONE);
						holder.voiceTimes.setVisibility(View.GONE);
					}else{
						holder.bubbleLabel.setText("丫丫: ");
						holder.bubbleLabel.setOnClickListener(new OpenIdeaBackListener3(this));
						if (localMessage.tag != null && localMessage.tag.length() > 0){
							String str = null;
							// Same name rule as PictureCountdownListener: with no slash past index
							// 0, str stays null and isPlainFileName rejects it, so nothing is
							// decoded.
							int i = localMessage.tag.lastIndexOf("/");
							if (i > 0) {
								str = localMessage.tag.substring(i + 1);
							}
							
							// The decoded bitmap is cached on the message, so later binds of this
							// row skip the file.
							if (localMessage.avatar == null && isPlainFileName(str)){
								localMessage.avatar = decodeBitmap(RoomHelper.sdkDir+"/Push_Pic/" + str);
							}
							if (localMessage.avatar != null){
								// Image height scaled to full screen width. For example, a 360×240
								// image on a 1080-pixel screen gives 1080 / 360 × 240 = 720, and
								// ImagePopupClickListener receives that value.
								float rate = screenWidth / ((float)localMessage.avatar.getWidth())  * (float)localMessage.avatar.getHeight();
								
								holder.voiceArrow.setVisibility(View.VISIBLE);
								holder.voiceArrow.setImageBitmap(localMessage.avatar);
								// layoutWidth -2 hides the counter. Any other value is shown, and
								// is also copied into an open popup.
								if (localMessage.layoutWidth != -2){
									holder.voiceTimes.setVisibility(View.VISIBLE);
									holder.voiceTimes.setText("" + localMessage.layoutWidth);
									if (popupWindow != null && popupWindow.isShowing() && popupTimeView != null){
										popupTimeView.setVisibility(View.VISIBLE);
										popupTimeView.setText("" + localMessage.layoutWidth);
									}
								}else{
									holder.voiceTimes.setVisibility(View.GONE);
								}
								
								// voiced works as a one-shot flag, so the 10-step countdown starts
								// on the first bind only, not on every scroll past the row.
								if (localMessage.voiced == false){
									localMessage.voiced = true;
									startCountdown(localMessage, 10);
								}
								holder.voiceArrow.setOnClickListener(new ImagePopupClickListener(this, localMessage, rate));
							}
							
						}
					}
				}
				
				// The content kind selects the body: 0 shows text in leftName, 1 shows a voice
				// bubble, and 2 shows a picture.
				if (localMessage.getContentKind() == 0) {
					
					int oldColor = holder.leftName.getCurrentTextColor();
					// Text from a messageType 0 sender whose seat state is 0xff, 0xf1 or 0x03 is
					// drawn red. Otherwise the colour read above is kept, which may already be red
					// from messageType 4.
					if (localMessage.getMessageType() == 0 && (RoomSession.getInstance().getSeatMemberState(localMessage.getSenderUserId()) == 0xff
							|| RoomSession.getInstance().getSeatMemberState(localMessage.getSenderUserId()) == 0xf1
							|| RoomSession.getInstance().getSeatMemberState(localMessage.getSenderUserId()) == 0x03) ){
						holder.leftName.setTextColor(Color.RED);
					}else{
						holder.leftName.setTextColor(oldColor);
					}
					holder.leftName.setText(localMessage.displayText);
					holder.leftContainer.setVisibility(View.GONE);
					holder.rightName.setVisibility(View.GONE);
					holder.rightAvatar.setVisibility(View.GONE);
					holder.leftTime.setVisibility(View.GONE);
					holder.imageContainer.setVisibility(View.GONE);

				}else if (localMessage.getContentKind() == 1) {
					holder.leftName.setText(localMessage.getStyledPrefix());
		          
					holder.imageContainer.setVisibility(View.GONE);
					holder.leftTime.setVisibility(View.GONE);
					holder.leftContainer.setVisibility(View.VISIBLE);
					holder.rightContainer.setVisibility(View.VISIBLE);

					holder.rightContainer.setOnClickListener(new VoiceClickListener(this, localMessage));

					// getMark 1 selects selfBubbleDrawable. Both drawables are loaded from the
					// chatfrom_bg resource in the constructor.
					if (localMessage.getMark() == 1){
						holder.leftAvatar.setBackgroundDrawable(this.selfBubbleDrawable);
					}else{
						holder.leftAvatar.setBackgroundDrawable(this.defaultBubbleDrawable);
					}
					
					//时长
					holder.leftStatus.setText(localMessage.getContent().substring(37));
					

					// A voice clip still being sent shows the progress bar; the duration above is
					// content from index 37 on.
					if (localMessage.sending){ //发送中
						holder.rightProgress.setVisibility(View.VISIBLE);
					}else{
						holder.rightProgress.setVisibility(View.GONE);
					}
				}else if (localMessage.getContentKind() == 2){
					holder.leftName.setText(localMessage.getStyledPrefix());
		          
					holder.leftTime.setVisibility(View.GONE);
					holder.leftLayout.setVisibility(View.VISIBLE); //左侧锁定布局
					holder.imageContainer.setVisibility(View.VISIBLE);
					// messageType 1 pictures follow the kind states -1, 1, 2 and 0 below. Other
					// types use position and order to show the download state.
					if (localMessage.getMessageType() == 1){
						if (localMessage.getContent().startsWith("@$#" + "PIC")) { 
							// the picture ticket follows the prefix
							String str = localMessage.getContent().substring(7, 39);
							
							// Same path that downloadPicture writes to. The ticket is content
							// chars 7 to 38, right after the 6-char '@$#PIC' prefix and one more
							// char.
							String path = RoomHelper.sdkDir+"/data/picture_message/" + str + ".jpg";
							
							holder.rightName.setVisibility(View.GONE);
							
							holder.leftContainer.setVisibility(View.GONE);
							
							holder.rightAvatar.setVisibility(View.VISIBLE);
					
							File localFile = new File(path);
							// No decode is attempted while kind is -1. Otherwise the bitmap is
							// decoded once and cached on the message when the file exists.
							if ((localMessage.avatar == null) && (localMessage.kind != -1) && isPlainFileName(str) && localFile.exists())
								localMessage.avatar = decodeBitmap(path);

							if (localMessage.avatar != null) {
								Bitmap avatarBitmap = localMessage.avatar;
								holder.rightAvatar.setImageBitmap(avatarBitmap);
							}
							
							
							// deleted works as a one-shot flag, so the 10-step countdown starts
							// only once per message.
							if (localMessage.kind == 0) {
								if (localMessage.deleted == false){
									localMessage.deleted = true;
									startCountdown(localMessage, 10);
								}
								
								holder.leftProgress.setVisibility(View.GONE);
								holder.rightTime.setVisibility(View.GONE);  // %
								holder.rightName.setVisibility(View.VISIBLE);
								holder.rightName.setBackgroundResource(R.drawable.bigpicture_status_bg);
								
								holder.rightName.setText("" + localMessage.layoutWidth);
								// layoutWidth -2 hides the counter. Any other value shows it and
								// the notice that the picture vanishes after 10 seconds.
								if (localMessage.layoutWidth == -2){
									holder.rightName.setVisibility(View.GONE);
								}else{
									holder.leftName.setText("图片10秒后自动消失");
									holder.rightName.setVisibility(View.VISIBLE);
									if (popupWindow != null && popupWindow.isShowing() && popupTimeView != null){
										popupTimeView.setVisibility(View.VISIBLE);
										popupTimeView.setText("" + localMessage.layoutWidth);
									}
								}
							} else if (localMessage.kind == 1){
								// kind 1 shows the progress percentage in sequence, for example
								// '40%', and lets a tap open ImagePreviewClickListener.
								holder.leftProgress.setVisibility(View.VISIBLE);
								holder.rightTime.setVisibility(View.VISIBLE);  // %
								holder.rightTime.setTextColor(Color.WHITE);
								holder.rightTime.setText(localMessage.sequence + "%" );
								
								holder.rightAvatar.setEnabled(true);
								
								holder.rightAvatar.setOnClickListener(new ImagePreviewClickListener(this,localMessage));
								
								// read marks that an UploadProgressThread has already started, so
								// rebinding the row does not start another.
								if (localMessage.read == false){
									
									startProgressTask(localMessage);
									localMessage.read = true;
								}
								
							} else if (localMessage.kind == 2){  //发送中 100%
								holder.leftProgress.setVisibility(View.VISIBLE);
								holder.rightTime.setVisibility(View.VISIBLE);  // %
								holder.rightTime.setTextColor(Color.WHITE);
								holder.rightTime.setText("100%");

								// kind 2 shows 100% for one bind only. It then switches to kind 0,
								// so a later bind starts the countdown, and it posts what 10 after
								// 200 ms to trigger that redraw.
								localMessage.kind = 0;
                               Message localMessage1 = handler.obtainMessage(10);
							   localMessage1.obj = localMessage;
							   handler.sendMessageDelayed(localMessage1, 200);
							   
							} else if (localMessage.kind == -1){  //生成中
								// kind -1 decodes the photo_loading resource on each bind while
								// the picture is still being produced.
								holder.leftProgress.setVisibility(View.VISIBLE);
								holder.rightTime.setVisibility(View.VISIBLE);  // %
								holder.rightTime.setText("生成图片");
								Bitmap loadingBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.photo_loading);
								holder.rightAvatar.setImageBitmap(loadingBitmap);
							}
						}
					}else{
						// A received picture has three states: position 1 with the file on disk
						// shows it with a countdown, position 2 means the countdown has ended, and
						// anything else shows a grey placeholder that is tapped to download.
						if (localMessage.getContent().startsWith("@$#" + "PIC")){
							holder.leftProgress.setVisibility(View.GONE);
							holder.rightTime.setVisibility(View.GONE);  // %
							holder.imageContainer.setVisibility(View.VISIBLE);
						  	holder.leftContainer.setVisibility(View.GONE);
							holder.rightAvatar.setVisibility(View.VISIBLE);
							String str = localMessage.getContent().substring(7, 39);
							String path = RoomHelper.sdkDir+"/data/picture_message/" + str + ".jpg";
							File localFile = new File(path);
							SdkLog.verbose("PIC", "getview---"+path);
							if (localMessage.getPosition() == 1 && localFile.exists()){ //存在
								holder.rightAvatar.setBackgroundDrawable(null);
								if (localMessage.layoutWidth == -2){
									holder.rightName.setVisibility(View.GONE);
								}else{
									holder.rightName.setVisibility(View.VISIBLE);
								}
								String picPath = RoomHelper.sdkDir+"/data/picture_message/" + str + ".jpg";
								// The decoded bitmap is cached on the message. If decoding leaves
								// it null, the placeholder background is shown instead.
								if (localMessage.avatar == null && isPlainFileName(str))
									localMessage.avatar = decodeBitmap(picPath);
								
								// deleted guards against a second countdown thread, as in the
								// sending branch.
								if (localMessage.deleted == false){
									localMessage.deleted = true;
									startCountdown(localMessage, 10);
								}
								
								if (localMessage.avatar != null){
								  holder.leftName.setText(localMessage.getStyledPrefix() + "发送了一张图片，10秒后自动消失" );
								  holder.rightAvatar.setEnabled(true);
								  holder.rightAvatar.setImageBitmap(localMessage.avatar);
								  holder.rightName.setBackgroundResource(R.drawable.bigpicture_status_bg);
								  holder.rightName.setText("" + localMessage.layoutWidth);
								  if (popupWindow != null && popupWindow.isShowing() && popupTimeView != null){
										popupTimeView.setVisibility(View.VISIBLE);
										popupTimeView.setText("" + localMessage.layoutWidth);
									}
								  holder.rightAvatar.setOnClickListener(new ImagePreviewClickListener2(this,localMessage));
								}else{
								  holder.rightName.setVisibility(View.GONE);	
								  holder.rightAvatar.setImageBitmap(null);
							  	  holder.rightAvatar.setBackgroundResource(R.drawable.bigpicture_bg); 
								}
							}else if (localMessage.getPosition() == 2){
								// Every bind in position 2 calls deletePicture again, then
								// disables the thumbnail and clears its image.
								SdkLog.verbose("TextChatContentAdapter", "倒计时完成");
								if (isPlainFileName(str)) {
									FileUtils.deletePicture(str);
								}
								holder.rightAvatar.setEnabled(false);
								holder.rightName.setVisibility(View.GONE);
								holder.rightAvatar.setImageDrawable(null);
							}else{ //默认灰色图标
								// The placeholder uses layoutHeight, not layoutWidth, for its
								// counter, and -2 hides it.
								if (localMessage.layoutHeight == -2){
									holder.rightName.setVisibility(View.GONE);
								}else{
									holder.rightName.setVisibility(View.VISIBLE);
									holder.rightName.setText("" + localMessage.layoutHeight);
									
								}
								holder.rightAvatar.setImageBitmap(null);
								holder.rightAvatar.setBackgroundResource(R.drawable.bigpicture); //灰色默认图标
						  		
								holder.rightTime.setVisibility(View.VISIBLE);
								holder.rightTime.setTextColor(0xff535353);
								holder.rightTime.setText("点击下载");
								
									// order 1 means a download is running and shows sequence as a
									// percentage. Otherwise the delete timer starts once, through
									// the deleted flag.
									if (localMessage.getOrder() == 1){
										holder.leftProgress.setVisibility(View.VISIBLE);
										holder.rightName.setVisibility(View.GONE);
										holder.rightTime.setText(localMessage.sequence + "%");
									}else{
										if (localMessage.deleted == false){
											localMessage.deleted = true;
											startDeleteTimer(localMessage);
										}
									}
								// Tapping the placeholder goes to DownloadClickListener, even
								// while a download is running.
								holder.rightAvatar.setOnClickListener(new DownloadClickListener(this,localMessage));
					       }
		                
						}
					}
				}
				// messageType 9 or 10 hides the left layout and overrides the picture branch's
				// choice. Every other type shows it.
				if (localMessage.getMessageType() == 10 || localMessage.getMessageType() == 9){
					holder.leftLayout.setVisibility(View.GONE); //左侧锁定布局
				}else{
					holder.leftLayout.setVisibility(View.VISIBLE); //左侧锁定布局
				}
			}
			
			// colorIndex 1 is a pending invitation whose underlined cancel link goes to
			// InviteCancelListener.
			if (localMessage.colorIndex == 1){
				holder.bubble.setVisibility(View.VISIBLE);
				holder.voiceContainer.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.GONE); //左侧锁定布局
				holder.bubbleTime.setVisibility(View.GONE);
				holder.rightStatus.setText("我正在邀请" + localMessage.getTargetDisplayName() + "加入实时对讲!");
				holder.bubbleText.setClickable(true);
				holder.bubbleText.setText("取消邀请!");
				// Adds underline while keeping the other paint flags.
				holder.bubbleText.getPaint().setFlags(holder.bubbleText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.bubbleText.setVisibility(View.VISIBLE);
				
				holder.bubbleText.setOnClickListener(new InviteCancelListener(this, localMessage));
			}else if (localMessage.colorIndex == 2){
				// colorIndex 2 is the state InviteCancelListener sets. The link text becomes not
				// clickable.
				holder.bubble.setVisibility(View.VISIBLE);
				holder.voiceContainer.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.GONE); //左侧锁定布局
				holder.bubbleTime.setVisibility(View.GONE);
				holder.rightStatus.setText("我正在邀请" + localMessage.getTargetDisplayName() + "加入实时对讲!");
				holder.bubbleText.setClickable(false);
				holder.bubbleText.setText("已取消!");
				// The underline flag is cleared with a bit mask, because a recycled row may still
				// carry it from a colorIndex 1 message.
				holder.bubbleText.getPaint().setFlags(holder.bubbleText.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
				holder.bubbleText.setVisibility(View.VISIBLE);
			}else if (localMessage.colorIndex == 3){
				// colorIndex 3 shows the invitation text with no link.
				holder.bubble.setVisibility(View.VISIBLE);
				holder.voiceContainer.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.GONE); //左侧锁定布局
				holder.bubbleTime.setVisibility(View.GONE);
				holder.rightStatus.setText("我正在邀请" + localMessage.getTargetDisplayName() + "加入实时对讲!");
				holder.bubbleText.setVisibility(View.GONE);
			}
		}
		
		return paramView;
	}
}
