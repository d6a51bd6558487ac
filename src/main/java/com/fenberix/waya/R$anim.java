/*
 * Integer handles for the app's two animation resources, all under prefix 0x7f04 with entries 0
 * and 1.
 */
package com.fenberix.waya;

public final class R$anim {
        public static final int push_pic_hidden=0x7f040000;
        public static final int push_pic_show=0x7f040001;
}
