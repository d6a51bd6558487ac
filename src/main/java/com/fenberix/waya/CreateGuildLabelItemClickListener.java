/*
 * Maps a tap on the label grid to a label on the current page, stores it as the activity's
 * selectedLabel and posts empty message 7 to the activity's handler.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.model.Channel;

import java.util.ArrayList;

class CreateGuildLabelItemClickListener implements AdapterView.OnItemClickListener {

	final CreateGuildActivity activity;

	CreateGuildLabelItemClickListener(CreateGuildActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList labels = activity.currentLabels();
		// The page-relative position becomes an absolute index; if LABELS_PER_PAGE were 8, page 2
		// position 3 gives 19, and a tap past the end of a short list is ignored.
		int index = activity.labelPage * CreateGuildActivity.LABELS_PER_PAGE + position;
		if (labels != null && index < labels.size()) {
			activity.selectedLabel = (Channel) labels.get(index);
			activity.handler.sendEmptyMessage(7);
		}
	}
}
