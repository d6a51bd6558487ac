/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.fenberix.sdk.actual.android.adapter;

class EmptyViewHolder {
}
