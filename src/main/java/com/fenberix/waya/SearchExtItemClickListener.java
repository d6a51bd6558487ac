/*
 * Opens the guild list for the tapped label after hiding the keyboard.
 */
package com.fenberix.waya;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.model.HotGuild;

class SearchExtItemClickListener implements AdapterView.OnItemClickListener {
    
    final SearchExtActivity activity;

    SearchExtItemClickListener(SearchExtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // Each item in the list is expected to be a HotGuild; its id and name are passed on as
        // extras.
        HotGuild label = (HotGuild) parent.getItemAtPosition(position);
        activity.inputMethodManager.hideSoftInputFromWindow(
                activity.searchEdit.getWindowToken(), 0);
        Intent intent = new Intent(activity, GuildListExtActivity.class);
        // The keys guilId and guilName must match, spelling included, the keys
        // GuildListExtActivity reads.
        intent.putExtra("guilId", label.labelId);
        intent.putExtra("guilName", label.labelName);
        activity.startActivity(intent);
    }

}
