/*
 * Joins the room behind a tapped search result.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

import com.fenberix.sdk.actual.logic.RoomHelper;

class SearchListItemClickListener implements AdapterView.OnItemClickListener {
    
    final SearchListActivity activity;
    
    SearchListItemClickListener(SearchListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        RoomRespon item = (RoomRespon) parent.getItemAtPosition(position);
        // A null item is ignored; otherwise RoomHelper.joinChannel receives the item's owner id
        // converted to an int.
        if (item != null) {
            RoomHelper.joinChannel(activity, item.getOwnerId().intValue());
        }
    }
}
