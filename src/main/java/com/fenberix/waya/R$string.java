/*
 * Integer handles for string resources, type byte 0x08, with entries 0x00 to 0x0f rising in
 * listing order. Each is a compile-time constant inlined into the classes that use it.
 */
package com.fenberix.waya;

public final class R$string {
        public static final int app_name=0x7f080000;
        public static final int hello_world=0x7f080001;
        public static final int menu_settings=0x7f080002;
        public static final int title_activity_main=0x7f080003;
        public static final int pull_to_refresh_pull_label=0x7f080004;
        public static final int pull_to_refresh_release_label=0x7f080005;
        public static final int pull_to_refresh_refreshing_label=0x7f080006;
        /**
         * The footer labels run release, pull, refreshing (0x07 to 0x09), while the header labels
         * above run pull, release, refreshing (0x04 to 0x06). So a footer label is not its header
         * label + 3; for example, the pull labels are 0x04 and 0x08.
         */
        public static final int pull_to_refresh_footer_release_label=0x7f080007;
        public static final int pull_to_refresh_footer_pull_label=0x7f080008;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f080009;
        public static final int version_name=0x7f08000a;
        public static final int txt_mytip2=0x7f08000b;
        public static final int txt_update_tip=0x7f08000c;
        public static final int yunwa_disclalmer_head=0x7f08000d;
        public static final int yunwa_disclalmer_head1=0x7f08000e;
        public static final int yunwa_disclalmer=0x7f08000f;
}
