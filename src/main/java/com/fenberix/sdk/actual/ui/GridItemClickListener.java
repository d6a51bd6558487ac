/*
 * Forwards the tapped grid item's toString to the GridDialog's TextListener and leaves the dialog
 * open; with no callback the tap is ignored.
 */
package com.fenberix.sdk.actual.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (dialog.callback != null) {
			String o = parent.getItemAtPosition(position).toString();
			dialog.callback.onText(o);
		}
	}
	
	final GridDialog dialog;
	
	GridItemClickListener(GridDialog s) {
		dialog = s;
	}
}
