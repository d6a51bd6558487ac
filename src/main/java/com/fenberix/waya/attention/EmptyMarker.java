/*
 * An empty package-private class with no members or behavior.
 */
package com.fenberix.waya.attention;

class EmptyMarker {

}
