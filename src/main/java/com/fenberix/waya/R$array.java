/*
 * Integer handle for the app's single array resource, type byte 0x05, entry 0.
 */
package com.fenberix.waya;

public final class R$array {
        public static final int face_names=0x7f050000;
}
