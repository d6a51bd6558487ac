/*
 * Builds a per-person action menu in code, without an XML layout. A dark red header shows the
 * nickname, followed by white rows for @Ta, 私聊 and 留言, plus 任命队长 and 踢出 when RoomSession reports
 * the mic open. Each row has its own listener class that reads the package-private target. Four of
 * the five listeners post a message to HallActivity or GuildActivity depending on
 * RoomHelper.currentMicId, and all of them dismiss the dialog. The window is transparent,
 * centered, 60% of the screen wide and closes on an outside touch, and the static current field
 * tracks it between onCreate and dismiss.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fenberix.sdk.actual.logic.RoomHelper;
import com.fenberix.sdk.actual.logic.model.PersonBean;
import com.fenberix.sdk.actual.logic.room.RoomSession;
import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.sdk.actual.util.SdkLog;

public class CustomerDialog extends Dialog implements View.OnClickListener {

	private Context context;

	/**
	 * The person the menu acts on. buildLayout reads its nickname and the row listeners read it or
	 * its userId, so it must be set before onCreate.
	 */
	PersonBean target;

	private Window window = null;
	public static CustomerDialog current = null;

	/**
	 * Returns the vertical root holding the header and rows in display order, with the rows
	 * separated by grey TextViews one pixel high.
	 */
	private View buildLayout() {

		LayoutParams params, labelParam, paramHr;
		LinearLayout root = null, layout;

		root = new LinearLayout(this.context);
		layout = new LinearLayout(this.context);
		try {

			params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			root.setLayoutParams(params);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setGravity(Gravity.CENTER);

			params = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.topMargin = 0;
			layout.setLayoutParams(params);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setBackgroundColor(0xff741712);
			root.addView(layout);

			labelParam = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			TextView label = new TextView(this.context);
			label.setTextColor(Color.WHITE);

			// The header shows the nickname after RoomHelper.extractBetweenMarkers, not the raw
			// string. A null target throws here and is caught below.
			label.setText(RoomHelper
					.extractBetweenMarkers(target.nickname));

			// Padding scales with DisplayScale.scale: at 1.5, each row gets 60 px on the left and
			// 12 px on the other sides.
			int paddingValue = (int) (8.0 * DisplayScale.scale);
			label.setLayoutParams(labelParam);
			label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			label.setPadding((int) (40.0 * DisplayScale.scale), paddingValue,
					paddingValue, paddingValue);
			label.setGravity(Gravity.CENTER);

			layout.addView(label);

			// Shared by every row: red text while pressed, grey otherwise. The empty state array
			// must come last because ColorStateList uses the first entry that matches.
			int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] {} };

			int[] colors = new int[] { Color.RED, 0xff7f7f7f };

			ColorStateList csl = new ColorStateList(states, colors);

			LayoutParams childParams = new LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			TextView lbAt = new TextView(this.context);
			lbAt.setLayoutParams(childParams);
			lbAt.setTextColor(csl);
			lbAt.setBackgroundColor(0xffffffff);
			lbAt.setText("@Ta");
			lbAt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			lbAt.setPadding((int) (40.0 * DisplayScale.scale), paddingValue,
					paddingValue, paddingValue);
			lbAt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			root.addView(lbAt);

			lbAt.setOnClickListener(new AtClickListener(this));

			// Height is 1 px and unscaled, so each separator stays one physical pixel on any
			// density.
			paramHr = new LayoutParams(LayoutParams.FILL_PARENT, 1);

			TextView hrView = new TextView(this.context);
			hrView.setLayoutParams(paramHr);
			hrView.setBackgroundColor(0xff7f7f7f);

			root.addView(hrView);

			TextView lbPrivate = new TextView(this.context);
			lbPrivate.setLayoutParams(childParams);
			lbPrivate.setTextColor(csl);
			lbPrivate.setBackgroundColor(0xffffffff);

			lbPrivate.setText("私聊");
			lbPrivate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			lbPrivate.setPadding((int) (40.0 * DisplayScale.scale), paddingValue,
					paddingValue, paddingValue);
			lbPrivate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			root.addView(lbPrivate);

			lbPrivate.setOnClickListener(new PrivateChatClickListener(this));


			TextView hrView1 = new TextView(this.context);
			hrView1.setLayoutParams(paramHr);
			hrView1.setBackgroundColor(0xff7f7f7f);

			root.addView(hrView1);

			TextView lbMessage = new TextView(this.context);
			lbMessage.setLayoutParams(childParams);
			lbMessage.setTextColor(csl);
			lbMessage.setBackgroundColor(0xffffffff);
			lbMessage.setText("留言");
			lbMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			lbMessage.setPadding((int) (40.0 * DisplayScale.scale), paddingValue,
					paddingValue, paddingValue);
			lbMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			root.addView(lbMessage);

			lbMessage.setOnClickListener(new MessageClickListener(this));

			// Management entries are only offered when the session allows it
			if (RoomSession.getInstance().isMicOpen()) {

				TextView hrView2 = new TextView(this.context);
				hrView2.setLayoutParams(paramHr);
				hrView2.setBackgroundColor(0xff7f7f7f);

				root.addView(hrView2);

				TextView lbTail = new TextView(this.context);
				lbTail.setLayoutParams(childParams);
				lbTail.setTextColor(csl);
				lbTail.setBackgroundColor(0xffffffff);
				lbTail.setText("任命队长");
				lbTail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				lbTail.setPadding((int) (40.0 * DisplayScale.scale),
						paddingValue, paddingValue, paddingValue);
				lbTail.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				root.addView(lbTail);

				lbTail.setOnClickListener(new AppointClickListener(this));

				TextView hrView3 = new TextView(this.context);
				hrView3.setLayoutParams(paramHr);
				hrView3.setBackgroundColor(0xff7f7f7f);

				root.addView(hrView3);

				TextView lbKick = new TextView(this.context);
				lbKick.setLayoutParams(childParams);
				lbKick.setTextColor(csl);
				lbKick.setBackgroundColor(0xffffffff);
				lbKick.setText("踢出");
				lbKick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				lbKick.setPadding((int) (40.0 * DisplayScale.scale), paddingValue,
						paddingValue, paddingValue);
				lbKick.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				root.addView(lbKick);

				lbKick.setOnClickListener(new KickClickListener(this));
			}

		} catch (Exception x) {
			// A failure while building is only logged with the 004 prefix, and the dialog still
			// shows whatever views were added before it.
			SdkLog.error("CustomerDialog", "004:" + x.toString());
		}
		return root;
	}

	public void setupWindow() {
		this.window = this.getWindow();
		window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		WindowManager.LayoutParams localLayoutParams = this.window.getAttributes();

		Display defaultDisplay = this.window.getWindowManager()
				.getDefaultDisplay();

		// Width is 60% of the display width, truncated: a screen 1080 px wide gives 648 px.
		localLayoutParams.width = (int) (defaultDisplay.getWidth() * 0.6);
		localLayoutParams.gravity = Gravity.CENTER;
		this.window.setAttributes(localLayoutParams);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling through an outside touch also goes through dismiss, so current is cleared
		// there too.
		current = null;
	}

	/**
	 * Closes the dialog when this instance is used as a click listener; the rows use their own
	 * listener classes instead.
	 */
	public void onClick(View e) {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// requestWindowFeature must come before setContentView, because Android rejects feature
		// requests once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildLayout());
		current = this;
		setupWindow();
		// Lets a touch outside the narrowed window close the menu.
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * Stores the context used to build views and the target read by buildLayout and the row
	 * listeners; nothing is built until onCreate.
	 */
	protected CustomerDialog(Context context, PersonBean target) {
		super(context);
		this.context = context;
		this.target = target;
	}
}
