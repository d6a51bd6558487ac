/*
 * Caches the single text view of a CycleBackgroundAdapter row.
 */
package com.fenberix.sdk.actual.android.adapter;

import android.widget.TextView;

/**
 * 文字项的viewholder
 * 
 */
class TextViewHolder {
	TextView text;

}
