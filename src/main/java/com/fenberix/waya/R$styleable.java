/*
 * Lists the attribute ids of the FlowIndicator styleable and the index of each one within that
 * array. The int[] holds the same values as R$attr count through point_radius, and each index
 * constant names one slot; for example, FlowIndicator_point_radius = 5 selects element 5, which is
 * 0x7f010005.
 */
package com.fenberix.waya;

public final class R$styleable {
        public static final int[] FlowIndicator = { 0x7f010000, 0x7f010001, 0x7f010002,
            0x7f010003, 0x7f010004, 0x7f010005 };
        /**
         * A TypedArray obtained with this array is read by these positions, so the index constants
         * must match the element order above: count 0 through point_radius 5.
         */
        public static final int FlowIndicator_count = 0;
        public static final int FlowIndicator_space = 1;
        public static final int FlowIndicator_point_size = 2;
        public static final int FlowIndicator_point_seleted_color = 3;
        public static final int FlowIndicator_point_normal_color = 4;
        public static final int FlowIndicator_point_radius = 5;
}
