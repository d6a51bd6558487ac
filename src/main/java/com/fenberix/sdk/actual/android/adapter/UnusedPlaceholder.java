/*
 * Declares an empty package-private class with no declared members.
 */
package com.fenberix.sdk.actual.android.adapter;

class UnusedPlaceholder {
}
