/*
 * Holds the single label view of a category grid cell so it can be reused.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.TextView;

class TextHolder {
	TextView label;
}
