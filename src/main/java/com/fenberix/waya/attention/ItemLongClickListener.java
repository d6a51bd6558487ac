/*
 * A long-press listener for list rows that does nothing and returns false. Because the press is
 * not consumed, Android can go on to other handling, such as showing a context menu.
 */
package com.fenberix.waya.attention;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AttentionActvity activity;

    ItemLongClickListener(AttentionActvity paramAttentionActvity) {
        this.activity = paramAttentionActvity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        return false;
    }

}
