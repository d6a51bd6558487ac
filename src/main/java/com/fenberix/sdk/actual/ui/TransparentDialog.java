/*
 * Builds an untitled, centred dialog from admin_max_tip_dialog_layout and sets its message text.
 * The admin-list and cancel buttons get separate listeners, and each listener receives this dialog
 * so it can act on it.
 */
package com.fenberix.sdk.actual.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.ImageUtils;
import com.fenberix.waya.R;

/**
 * 临时管理员已满 (server error 29 when appointing an admin or mic holder): the temporary admin
 * places are full. One button opens TempAdminListActivity, the other closes the dialog.
 */
public class TransparentDialog extends Dialog {
	Context context;

	public TransparentDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.admin_max_tip_dialog_layout);

		TextView message = (TextView) findViewById(R.id.txt_message);
		message.setText("临时管理员人数已满,请先取消部分临时管理员");
		((Button) findViewById(R.id.btn_adminlist)).setOnClickListener(new TempAdminClickListener(this));
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(this));

		Window window = getWindow();
		// Swaps the default dialog window background for the skin drawable named
		// fenberix_transparent.
		window.setBackgroundDrawable(ImageUtils.loadSkinDrawable(context, "fenberix_transparent"));
		WindowManager.LayoutParams params = window.getAttributes();
		// Gravity is applied by writing the changed attributes back to the window.
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
