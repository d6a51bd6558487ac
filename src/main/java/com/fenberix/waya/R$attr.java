/*
 * Integer ids for six custom attributes, type byte 0x01 with entries 0 to 5, the same values
 * R$styleable.FlowIndicator holds in the same order.
 */
package com.fenberix.waya;

public final class R$attr {
        public static final int count=0x7f010000;
        public static final int space=0x7f010001;
        public static final int point_size=0x7f010002;
        public static final int point_seleted_color=0x7f010003;
        public static final int point_normal_color=0x7f010004;
        public static final int point_radius=0x7f010005;
}
