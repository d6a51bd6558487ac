/*
 * Integer handles for three padding dimensions, type byte 0x07, with entries 0, 1 and 2 running
 * from small to large.
 */
package com.fenberix.waya;

public final class R$dimen {
        public static final int padding_small=0x7f070000;
        public static final int padding_medium=0x7f070001;
        public static final int padding_large=0x7f070002;
}
