/*
 * Holds the four views of one boy-list row and its adapter. reset() has an empty body, so getView
 * overwrites every field itself.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BoyViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView infoView;
    LinearLayout container;

    final BoyListAdapter adapter;
    public BoyViewHolder(BoyListAdapter a){
        adapter=a;
    }

    public void reset()
    {
    }
}
