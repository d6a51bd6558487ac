/*
 * Integer handles for style resources, type byte 0x09, from 0x7f090000 to 0x7f090008.
 */
package com.fenberix.waya;

public final class R$style {
        public static final int AppTheme=0x7f090000;
        public static final int chat_text_date_style=0x7f090001;
        public static final int popwindow_anim_style=0x7f090002;
        /**
         * Listed before chat_content_date_style yet one above it (0x04 against 0x03), so listing
         * order does not give the value here.
         */
        public static final int chat_text_name_style=0x7f090004;
        public static final int chat_content_date_style=0x7f090003;
        public static final int NotifyStatusBar=0x7f090005;
        public static final int NotifyStatusBarTitle=0x7f090006;
        public static final int NotifyStatusBar0=0x7f090007;
        public static final int NotifyStatusBarTitle0=0x7f090008;
}
