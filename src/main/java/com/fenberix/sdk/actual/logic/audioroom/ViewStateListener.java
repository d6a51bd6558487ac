/*
 * Single-method callback reporting a View together with a visibility flag.
 */
package com.fenberix.sdk.actual.logic.audioroom;

import android.view.View;

public interface ViewStateListener {

    public void onViewStateChanged(View view, boolean isVisible);

}
