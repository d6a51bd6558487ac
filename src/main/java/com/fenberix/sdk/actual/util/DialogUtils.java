/*
 * Dismisses whichever of four shared dialog references is currently showing. Each is checked for
 * null and isShowing first, so absent or already hidden dialogs are skipped, and the dismissal
 * order is fixed.
 */
package com.fenberix.sdk.actual.util;

import com.fenberix.sdk.actual.ui.CustomerDialog;
import com.fenberix.sdk.actual.ui.GridDialog;
import com.fenberix.sdk.actual.ui.OptionDialog;
import com.fenberix.waya.MessageDialog;

/**
 * 对话框管理类
 * 
 */
public class DialogUtils {

	/**
	 * 关闭所有对话框
	 */
	public static void dismissDialogs() {
		if (CustomerDialog.current != null && CustomerDialog.current.isShowing()) {
			CustomerDialog.current.dismiss();
		}
		if (OptionDialog.current != null && OptionDialog.current.isShowing()) {
			OptionDialog.current.dismiss();
		}
		
		if (GridDialog.current != null && GridDialog.current.isShowing()) {
			GridDialog.current.dismiss();
		}
		
		if (MessageDialog.instance != null && MessageDialog.instance.isShowing()) {
			MessageDialog.instance.dismiss();
		}
	}
}
