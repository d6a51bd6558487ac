/*
 * Gives each layout resource an int handle. All values share 0x7f03, so under Android's 0xPPTTEEEE
 * layout the type byte is 0x03, and the low bits run from 0x0000 (about_activity) to 0x007b
 * (zoom_pic). Through useritem (0x78), values rise in the listed, alphabetical order, so a name's
 * place in the list gives its index. The constants are inlined into callers at compile time.
 */
package com.fenberix.waya;

public final class R$layout {
        public static final int about_activity=0x7f030000;
        public static final int admin_max_tip_dialog_layout=0x7f030001;
        public static final int album_pic=0x7f030002;
        public static final int apply_mic_list_activity=0x7f030003;
        public static final int apply_mic_list_item=0x7f030004;
        public static final int attent_menu_dialog_layout=0x7f030005;
        public static final int attention_activity_layout=0x7f030006;
        public static final int attention_group_item_layout=0x7f030007;
        public static final int attention_list_item_layout=0x7f030008;
        public static final int attention_list_item_no_data_layout=0x7f030009;
        public static final int back_ground_layout=0x7f03000a;
        public static final int chat_item_msg_left_layout=0x7f03000b;
        public static final int chat_item_msg_right_layout=0x7f03000c;
        public static final int chat_msg_activity_layout=0x7f03000d;
        public static final int command_list_activity=0x7f03000e;
        public static final int create_ext_guild_activity=0x7f03000f;
        /**
         * Most _ext layouts sit at base + 1 because the suffix keeps the name right after its
         * base: create_guild_dialog 0x10 and 0x11, gallery_item 0x22 and 0x23, guild_list_item
         * 0x2f and 0x30, hall_menu_window 0x37 and 0x38, talk_single_dialog 0x6f and 0x70. Names
         * with ext mid-name, such as create_ext_guild_activity (0x0f) and main_list_ext_item
         * (0x4a), do not follow a base that way.
         */
        public static final int create_guild_dialog=0x7f030010;
        public static final int create_guild_dialog_ext=0x7f030011;
        /**
         * The _low variant is base + 1 in both pairs here: create_my_guild 0x12 and
         * create_my_guild_low 0x13, create_my_guild_pre 0x14 and create_my_guild_pre_low 0x15.
         */
        public static final int create_my_guild=0x7f030012;
        public static final int create_my_guild_low=0x7f030013;
        public static final int create_my_guild_pre=0x7f030014;
        public static final int create_my_guild_pre_low=0x7f030015;
        public static final int custmessagel_list_item=0x7f030016;
        public static final int deal_disgroup_dialog=0x7f030017;
        public static final int dialog_two_btn=0x7f030018;
        public static final int discuss_group_list_activity=0x7f030019;
        public static final int discuss_group_list_item=0x7f03001a;
        public static final int discuss_member_list_item=0x7f03001b;
        public static final int discussgroup_activity=0x7f03001c;
        public static final int down_percent=0x7f03001d;
        public static final int email_list_item=0x7f03001e;
        public static final int email_message_list=0x7f03001f;
        public static final int expression_dialog=0x7f030020;
        public static final int expression_item=0x7f030021;
        public static final int gallery_item=0x7f030022;
        public static final int gallery_item_ext=0x7f030023;
        public static final int group_member_operate_dialog=0x7f030024;
        public static final int guild_activity=0x7f030025;
        public static final int guild_background_image_activity=0x7f030026;
        public static final int guild_background_image_item=0x7f030027;
        public static final int guild_history_list_item=0x7f030028;
        public static final int guild_invite_activity=0x7f030029;
        public static final int guild_invite_item_layout=0x7f03002a;
        public static final int guild_item_list_ext_layout=0x7f03002b;
        public static final int guild_list_activity=0x7f03002c;
        public static final int guild_list_ext_activity=0x7f03002d;
        public static final int guild_list_header=0x7f03002e;
        public static final int guild_list_item=0x7f03002f;
        public static final int guild_list_item_ext=0x7f030030;
        public static final int guild_list_third_activity=0x7f030031;
        public static final int guild_member_list_activity=0x7f030032;
        public static final int guild_member_list_activity_ext=0x7f030033;
        public static final int guild_member_list_item=0x7f030034;
        public static final int guild_menu_window=0x7f030035;
        public static final int hall_activity=0x7f030036;
        public static final int hall_menu_window=0x7f030037;
        public static final int hall_menu_window_ext=0x7f030038;
        public static final int hang_up_float_content_layout=0x7f030039;
        public static final int head_icons_item=0x7f03003a;
        public static final int help_info=0x7f03003b;
        public static final int hot_guild_item=0x7f03003c;
        public static final int ideabacklayout=0x7f03003d;
        public static final int invite_member_layout=0x7f03003e;
        public static final int lable_grid_item=0x7f03003f;
        public static final int later_person_list_item=0x7f030040;
        public static final int list_admin_msg_item_layout=0x7f030041;
        /**
         * Both footer and header pairs keep the footer one below the header: load_more at 0x42 and
         * 0x43, refresh at 0x5f and 0x60.
         */
        public static final int load_more_footer_view=0x7f030042;
        public static final int load_more_header_view=0x7f030043;
        public static final int loading=0x7f030044;
        public static final int login=0x7f030045;
        public static final int logo_info=0x7f030046;
        public static final int main_header=0x7f030047;
        public static final int main_header_layout=0x7f030048;
        public static final int main_header_layout_ext=0x7f030049;
        public static final int main_list_ext_item=0x7f03004a;
        public static final int main_menu=0x7f03004b;
        public static final int main_menu_item=0x7f03004c;
        public static final int member_menu_dialog=0x7f03004d;
        public static final int menu_window=0x7f03004e;
        public static final int music_list_activity=0x7f03004f;
        public static final int music_list_item=0x7f030050;
        public static final int my_attention_activity_layout=0x7f030051;
        public static final int nearest_member_list_activity=0x7f030052;
        public static final int nearest_member_list_activity_ext=0x7f030053;
        public static final int nickname_list_item=0x7f030054;
        public static final int no_email_message_list=0x7f030055;
        /**
         * Same name as R$drawable.notification (0x7f0201f9). This value, 0x7f030056, is a handle
         * only where a layout is expected.
         */
        public static final int notification=0x7f030056;
        public static final int perfect_info_layout=0x7f030057;
        public static final int photoalbum_list_item=0x7f030058;
        public static final int popup_window_info=0x7f030059;
        public static final int popup_window_item_layout=0x7f03005a;
        public static final int profile_head=0x7f03005b;
        public static final int profile_layout=0x7f03005c;
        public static final int rank_list_activity=0x7f03005d;
        public static final int rank_list_item=0x7f03005e;
        public static final int refresh_footer=0x7f03005f;
        public static final int refresh_header=0x7f030060;
        public static final int return_menu_window=0x7f030061;
        public static final int room_set_activity=0x7f030062;
        public static final int runacross_boys_item_layout=0x7f030063;
        public static final int runacross_boys_list_activity=0x7f030064;
        public static final int search_activity=0x7f030065;
        public static final int search_ext_activity=0x7f030066;
        public static final int search_lable_item=0x7f030067;
        public static final int search_list=0x7f030068;
        public static final int search_list_item=0x7f030069;
        public static final int setting_activity_ex1=0x7f03006a;
        public static final int show_first_layout_activity=0x7f03006b;
        public static final int show_record_voice_activity=0x7f03006c;
        public static final int sign_layout=0x7f03006d;
        public static final int sort_item=0x7f03006e;
        public static final int talk_single_dialog=0x7f03006f;
        public static final int talk_single_dialog_ext=0x7f030070;
        public static final int temp_admin_list_item=0x7f030071;
        public static final int text_content_item_layout=0x7f030072;
        public static final int tip_dialog_layout=0x7f030073;
        public static final int update_version_force_layout=0x7f030074;
        public static final int update_version_layout=0x7f030075;
        public static final int user_activity=0x7f030076;
        public static final int user_message_layout=0x7f030077;
        public static final int useritem=0x7f030078;
        /**
         * fenberix_activity and fenberix_activity_ext are adjacent, 0x79 and 0x7a.
         */
        public static final int fenberix_activity=0x7f030079;
        public static final int fenberix_activity_ext=0x7f03007a;
        /**
         * zoom_pic holds the highest layout value, 0x7b, one above fenberix_activity_ext.
         */
        public static final int zoom_pic=0x7f03007b;
}
