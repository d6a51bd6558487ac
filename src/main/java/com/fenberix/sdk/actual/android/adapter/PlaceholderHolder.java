/*
 * An empty package-private class with no fields, constructors or methods.
 */
package com.fenberix.sdk.actual.android.adapter;

class PlaceholderHolder {
}
