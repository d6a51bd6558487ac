/*
 * Integer handle for the single menu resource, type byte 0x0a, entry 0.
 */
package com.fenberix.waya;

public final class R$menu {
        public static final int activity_main=0x7f0a0000;
}
