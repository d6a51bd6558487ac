package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the main menu popup and starts the screen for the chosen row: position 0 opens
 * SearchActivity, 1 opens SearchExtActivity and 2 opens CommandListActivity. The menu rows must
 * follow this order.
 */
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

	final FenberixActivity activity;

	MainMenuItemClickListener(FenberixActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.mainMenu.dismiss();
		activity.startActivity(new Intent(activity, new Class<?>[] { SearchActivity.class, SearchExtActivity.class,
				CommandListActivity.class }[position]));
	}
}
