/*
 * Public holder for the four views of a singer row. reset() restores the default avatar and blanks
 * the name and sign texts. It leaves genderBadge and the name's side drawable for getView to set.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenberix.waya.R;

public final class SingerViewHolder {
    public ImageView avatar;
    public TextView nameView;
    public TextView signView;
    public ImageView genderBadge;

    final SingerListAdapter adapter;
    public SingerViewHolder(SingerListAdapter a){
        adapter=a;
    }

    public void reset()
    {
        avatar.setImageResource(R.drawable.default_avatar);
        nameView.setText("");
        signView.setText("");
    }

}
