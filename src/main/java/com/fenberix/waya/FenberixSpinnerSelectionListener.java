/*
 * Mirrors each gallery selection onto the activity's flow indicator, and posts message 90 to the
 * activity's UI handler once the final item is selected.
 */
package com.fenberix.waya;

import android.view.View;
import android.widget.AdapterView;

class FenberixSpinnerSelectionListener
implements AdapterView.OnItemSelectedListener
{
  public void onItemSelected(AdapterView adapterView, View view, int position, long id)
  {
    activity.flowIndicator.setSelectedIndex(position);
    // the last item was reached: ask the activity to load more
    if (position == activity.galleryItems.size() - 1)
    {
      // With 10 items, only position 9 sends the message.
      activity.uiHandler.sendEmptyMessage(90);
    }
  }

  public void onNothingSelected(AdapterView adapterView)
  {
  }

  FenberixSpinnerSelectionListener(FenberixActivity activity)
  {
    this.activity = activity;
  }

  final FenberixActivity activity;
}
