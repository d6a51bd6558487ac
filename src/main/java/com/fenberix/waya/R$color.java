/*
 * Integer handles for colour resources, each 0x7f06 plus an entry index. Listing order does not
 * give the value: white holds 0x7f060000 and transparent 0x7f060001. Also, transparent here is a
 * different value from R$drawable.transparent (0x7f020290), so the two are not interchangeable.
 */
package com.fenberix.waya;

public final class R$color {
        public static final int transparent=0x7f060001;
        public static final int white=0x7f060000;
        public static final int black=0x7f060002;
        public static final int blue=0x7f060003;
        public static final int medium_blue=0x7f060004;
        public static final int cambridge_blue=0x7f060005;
        public static final int green=0x7f060006;
        public static final int red=0x7f060007;
        public static final int darkgray=0x7f060008;
        public static final int gray=0x7f060009;
        public static final int prompt_box_content=0x7f06000a;
        public static final int prompt_box_bg=0x7f06000b;
        public static final int dark_blue=0x7f06000c;
        public static final int hang_up_press=0x7f06000d;
}
