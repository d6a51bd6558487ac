/*
 * Holds the int ids that tag individual views. Apart from two entries, each value starts 0x7f0b,
 * which Android's 0xPPTTEEEE layout reads as app package 0x7f, id type 0x0b and an entry index in
 * the low 16 bits. Unlike the drawable table, the names are listed alphabetically but the values
 * are not in that order, so an id cannot be found from its neighbours in the list. As compile-time
 * constants, the values are copied into referring classes and can serve as switch case labels.
 */
package com.fenberix.waya;

public final class R$id {
        public static final int aboutme=0x7f0b017c;
        public static final int add_layout=0x7f0b00a6;
        public static final int agreement_text=0x7f0b0138;
        public static final int apply_mic_list=0x7f0b000b;
        public static final int back=0x7f0b016f;
        public static final int beauty_Rank=0x7f0b0136;
        public static final int btn_accept=0x7f0b005b;
        public static final int btn_add=0x7f0b006f;
        public static final int btn_add_music=0x7f0b0091;
        public static final int btn_adminlist=0x7f0b00d1;
        public static final int btn_agree=0x7f0b0012;
        public static final int btn_anchor_mic=0x7f0b009c;
        public static final int btn_apply_mic=0x7f0b009a;
        public static final int btn_apply_mic_list=0x7f0b011c;
        public static final int btn_attent=0x7f0b0094;
        /**
         * btn_boy (0x131) is followed by iv_check_boy 0x132, btn_girl 0x133 and iv_check_girl
         * 0x134. Each check image is its button + 1, and the girl pair is the boy pair + 2.
         */
        public static final int btn_boy=0x7f0b0131;
        public static final int btn_camera=0x7f0b00a3;
        public static final int btn_cancel=0x7f0b0007;
        public static final int btn_change_background=0x7f0b011e;
        public static final int btn_change_bg=0x7f0b0095;
        public static final int btn_clear=0x7f0b0167;
        public static final int btn_com_hall=0x7f0b01ae;
        public static final int btn_confrim=0x7f0b0028;
        public static final int btn_create=0x7f0b00b9;
        public static final int btn_create_channel=0x7f0b01b1;
        public static final int btn_create_discussgroup_logo=0x7f0b004e;
        public static final int btn_del=0x7f0b00aa;
        public static final int btn_delete_pic=0x7f0b000a;
        public static final int btn_dis_group=0x7f0b009d;
        public static final int btn_discussgroup=0x7f0b001b;
        public static final int btn_entry=0x7f0b0169;
        public static final int btn_expression=0x7f0b00a5;
        public static final int btn_face_logo=0x7f0b0049;
        public static final int btn_gif_show=0x7f0b00d0;
        public static final int btn_girl=0x7f0b0133;
        public static final int btn_give_attention_logo=0x7f0b004b;
        public static final int btn_in=0x7f0b00b3;
        public static final int btn_into_guild=0x7f0b00b6;
        public static final int btn_menu=0x7f0b0088;
        public static final int btn_menu_apply_mic=0x7f0b00c3;
        public static final int btn_menu_change_mic_mode=0x7f0b00c7;
        public static final int btn_menu_exit=0x7f0b00cf;
        public static final int btn_menu_feedback=0x7f0b00cc;
        public static final int btn_menu_near_person=0x7f0b00d3;
        public static final int btn_menu_setting=0x7f0b00ca;
        public static final int btn_menu_user_list=0x7f0b00c1;
        public static final int btn_microphone=0x7f0b0076;
        public static final int btn_more=0x7f0b003d;
        public static final int btn_my_channel=0x7f0b01b2;
        public static final int btn_next=0x7f0b0135;
        public static final int btn_ok=0x7f0b0059;
        public static final int btn_open_menu=0x7f0b0042;
        public static final int btn_open_message=0x7f0b00a1;
        public static final int btn_pause_paly=0x7f0b0093;
        public static final int btn_pic_logo=0x7f0b004a;
        public static final int btn_quit=0x7f0b0077;
        public static final int btn_ranking_list=0x7f0b01b0;
        public static final int btn_receive=0x7f0b0008;
        public static final int btn_return=0x7f0b0001;
        public static final int btn_revoke=0x7f0b018d;
        public static final int btn_search=0x7f0b0168;
        public static final int btn_send_message=0x7f0b0046;
        public static final int btn_send_voice=0x7f0b0045;
        public static final int btn_speak=0x7f0b00ee;
        public static final int btn_start_play=0x7f0b0092;
        public static final int btn_steal_mic=0x7f0b009b;
        public static final int btn_upload=0x7f0b00a7;
        public static final int btn_user_info=0x7f0b0120;
        public static final int btn_user_list=0x7f0b011a;
        public static final int btn_voice_group=0x7f0b01af;
        public static final int btn_voice_or_text=0x7f0b0041;
        public static final int cancel_invite_tv=0x7f0b019e;
        public static final int cb_default_start_prompt=0x7f0b005a;
        public static final int cb_item=0x7f0b002a;
        public static final int checkImageView=0x7f0b012a;
        public static final int check_iv=0x7f0b00ad;
        public static final int checkbox_agree=0x7f0b0137;
        public static final int checkbox_close_picture=0x7f0b0163;
        public static final int checkbox_close_secretary=0x7f0b0161;
        /**
         * The numbered checkbox_close_secretary ids do not rise with their suffix: 1 is 0x177, 2
         * is 0x179, 3 is 0x17d, 4 is 0x17b and 5 is 0x17f. A fixed step of 2 from number 1 gives
         * 0x179 (number 2) and then 0x17b, which is number 4, not number 3.
         */
        public static final int checkbox_close_secretary1=0x7f0b0177;
        public static final int checkbox_close_secretary2=0x7f0b0179;
        public static final int checkbox_close_secretary3=0x7f0b017d;
        public static final int checkbox_close_secretary4=0x7f0b017b;
        public static final int checkbox_close_secretary5=0x7f0b017f;
        public static final int checkupdate=0x7f0b017e;
        public static final int child_scroll=0x7f0b01a0;
        public static final int close=0x7f0b012e;
        public static final int content=0x7f0b014d;
        public static final int content1=0x7f0b0063;
        public static final int content_gv_layout=0x7f0b01ac;
        public static final int content_layout=0x7f0b0037;
        public static final int content_layout1=0x7f0b018e;
        /**
         * count also names an attribute, R$attr.count (0x7f010000). This id is 0x7f0b0173, with a
         * different type byte (0x0b against 0x01), so the two values are not interchangeable.
         */
        public static final int count=0x7f0b0173;
        public static final int custmessage=0x7f0b0170;
        public static final int deleteMessage=0x7f0b0067;
        public static final int disclalmer=0x7f0b01a9;
        public static final int disclalmer_head1=0x7f0b01a7;
        public static final int disclalmer_head2=0x7f0b01a8;
        public static final int divider=0x7f0b007b;
        public static final int editContent=0x7f0b00e3;
        public static final int editEmail=0x7f0b00e6;
        public static final int edit_guild_id=0x7f0b00b5;
        public static final int edit_input_num=0x7f0b0054;
        public static final int edit_inputname=0x7f0b0143;
        public static final int edit_layout=0x7f0b0043;
        public static final int edit_message=0x7f0b0044;
        public static final int edit_search=0x7f0b0166;
        public static final int email=0x7f0b0149;
        public static final int email_detail_list=0x7f0b0148;
        public static final int expand_list_view=0x7f0b0024;
        public static final int feedback=0x7f0b0176;
        public static final int first=0x7f0b0060;
        public static final int first1=0x7f0b00db;
        public static final int first3=0x7f0b00dc;
        public static final int gallery_bg=0x7f0b0146;
        public static final int gridLayout0=0x7f0b005e;
        public static final int gridview=0x7f0b01ad;
        public static final int gv_expression=0x7f0b0080;
        public static final int gv_user_list=0x7f0b0070;
        public static final int headIcon=0x7f0b0145;
        public static final int head_layout=0x7f0b01ab;
        public static final int head_pic_bg=0x7f0b0142;
        public static final int help=0x7f0b0178;
        public static final int help_layout=0x7f0b00d9;
        public static final int home_gallery=0x7f0b010d;
        public static final int home_img=0x7f0b0082;
        public static final int image=0x7f0b012c;
        public static final int imageViewLogo=0x7f0b013d;
        public static final int image_lable=0x7f0b0114;
        public static final int image_layout=0x7f0b00ef;
        public static final int image_listview=0x7f0b00a8;
        public static final int img_icon=0x7f0b00a9;
        public static final int img_prompt=0x7f0b00e1;
        public static final int img_top_bar=0x7f0b0023;
        public static final int inputNameLayout=0x7f0b0053;
        public static final int invite_guild_list=0x7f0b00ac;
        public static final int invite_layout=0x7f0b019c;
        public static final int invite_tv_message=0x7f0b019d;
        public static final int item_container=0x7f0b00f7;
        public static final int item_layout=0x7f0b013b;
        public static final int iv_attention=0x7f0b0031;
        /**
         * iv_bar and voice_bar (0x01010000) do not share the 0x7f0b prefix of the other ids here.
         * Their top byte is 0x01, so they sit outside the app's 0x7f package range, and their
         * values cannot equal any 0x7f0b id in a switch.
         */
        public static final int iv_bar=0x01010001;
        public static final int iv_channel_icon_0=0x7f0b00fa;
        public static final int iv_channel_icon_1=0x7f0b0102;
        public static final int iv_channel_icon_2=0x7f0b0104;
        public static final int iv_channel_icon_3=0x7f0b010c;
        public static final int iv_check_boy=0x7f0b0132;
        public static final int iv_check_girl=0x7f0b0134;
        public static final int iv_check_icon=0x7f0b00d8;
        public static final int iv_content=0x7f0b00f2;
        public static final int iv_face=0x7f0b0081;
        public static final int iv_follow_some=0x7f0b0030;
        public static final int iv_guild_icon=0x7f0b00af;
        public static final int iv_head_icon=0x7f0b000f;
        public static final int iv_line=0x7f0b0047;
        public static final int iv_logo=0x7f0b008c;
        public static final int iv_music_sound_waves=0x7f0b008f;
        public static final int iv_no_attention=0x7f0b00bf;
        public static final int iv_num=0x7f0b0183;
        public static final int iv_person_count_icon=0x7f0b0071;
        public static final int iv_pic=0x7f0b003a;
        public static final int iv_power=0x7f0b00be;
        public static final int iv_room_bg=0x7f0b0110;
        public static final int iv_sound_wave=0x7f0b00d5;
        public static final int iv_sound_waves_state=0x7f0b0074;
        public static final int iv_talk_single_icon=0x7f0b0185;
        public static final int iv_talk_single_state=0x7f0b0186;
        public static final int iv_top_bg=0x7f0b00ae;
        public static final int iv_userhead=0x7f0b0036;
        public static final int iv_ve=0x7f0b002f;
        public static final int iv_voice=0x7f0b0039;
        public static final int iv_voice_state=0x7f0b0191;
        public static final int ivhotpic=0x7f0b00de;
        public static final int keywordsflow=0x7f0b016a;
        public static final int know_btn=0x7f0b00dd;
        public static final int lable1=0x7f0b0057;
        public static final int lableGridView=0x7f0b005f;
        public static final int lableSearch=0x7f0b016b;
        public static final int lable_layout=0x7f0b0056;
        public static final int layout_attention=0x7f0b001d;
        public static final int layout_back=0x7f0b006e;
        public static final int layout_background=0x7f0b0033;
        public static final int layout_bottom=0x7f0b0005;
        public static final int layout_close_picture=0x7f0b0162;
        /**
         * Each close option pairs a layout with a checkbox one above it: layout_close_secretary
         * 0x160 with checkbox_close_secretary 0x161, and layout_close_picture 0x162 with
         * checkbox_close_picture 0x163.
         */
        public static final int layout_close_secretary=0x7f0b0160;
        public static final int layout_confrim=0x7f0b0027;
        public static final int layout_content=0x7f0b0003;
        public static final int layout_content1=0x7f0b0061;
        public static final int layout_content_ext=0x7f0b0075;
        public static final int layout_count=0x7f0b008b;
        public static final int layout_disgroup=0x7f0b004d;
        public static final int layout_edit_menu=0x7f0b00a0;
        public static final int layout_exit=0x7f0b0157;
        public static final int layout_hang_up=0x7f0b0156;
        public static final int layout_head=0x7f0b002b;
        public static final int layout_header=0x7f0b00ba;
        /**
         * The three sound options each pair a layout with a radio button one above it: hq at 0x15a
         * and 0x15b, lq at 0x15c and 0x15d, sound_off at 0x15e and 0x15f. radio_group sits just
         * before at 0x159. So radio = layout + 1 for all three, and option k's layout (k from 0 to
         * 2) is 0x15a + 2k.
         */
        public static final int layout_hq_music=0x7f0b015a;
        public static final int layout_loading=0x7f0b0052;
        public static final int layout_logo=0x7f0b00bb;
        public static final int layout_lq_music=0x7f0b015c;
        /**
         * The four main-channel layouts are evenly spaced at 0xf9, 0xfe, 0x103 and 0x108 (steps of
         * 5). iv_channel_icon_0 to iv_channel_icon_3 are 0xfa, 0x102, 0x104 and 0x10c, so the icon
         * is not layout + 1 in every slot: slot 1's layout + 1 is 0xff, which is
         * txt_channel_name_1. Per-slot ids therefore need a lookup table indexed by slot.
         */
        public static final int layout_main_channel_0=0x7f0b00f9;
        public static final int layout_main_channel_1=0x7f0b00fe;
        public static final int layout_main_channel_2=0x7f0b0103;
        public static final int layout_main_channel_3=0x7f0b0108;
        public static final int layout_menu=0x7f0b0112;
        /**
         * Each menu row's button is its layout + 1: user_list 0xc0 and 0xc1, apply_mic 0xc2 and
         * 0xc3, change_mic_mode 0xc6 and 0xc7, setting 0xc9 and 0xca, feedback 0xcb and 0xcc, exit
         * 0xce and 0xcf, near_person 0xd2 and 0xd3. Only apply_mic, change_mic_mode, feedback and
         * near_person have a txt_menu_ id at + 2. apply_mic also owns menu_red_green_dot at 0xc5,
         * so the starts of the rows have no fixed spacing.
         */
        public static final int layout_menu_apply_mic=0x7f0b00c2;
        public static final int layout_menu_change_mic_mode=0x7f0b00c6;
        public static final int layout_menu_exit=0x7f0b00ce;
        public static final int layout_menu_feedback=0x7f0b00cb;
        public static final int layout_menu_near_person=0x7f0b00d2;
        public static final int layout_menu_setting=0x7f0b00c9;
        public static final int layout_menu_user_list=0x7f0b00c0;
        public static final int layout_message=0x7f0b0096;
        public static final int layout_mic_model=0x7f0b0099;
        public static final int layout_no_content=0x7f0b007e;
        public static final int layout_no_data=0x7f0b000c;
        public static final int layout_num=0x7f0b0182;
        public static final int layout_operate=0x7f0b0048;
        public static final int layout_search=0x7f0b0165;
        public static final int layout_sound_off=0x7f0b015e;
        public static final int layout_space=0x7f0b012b;
        public static final int layout_stranger=0x7f0b0021;
        public static final int layout_sub_title=0x7f0b001c;
        public static final int layout_system_message=0x7f0b008e;
        /**
         * Entry index 0 of the id type. btn_return (0x7f0b0001) and txt_title (0x7f0b0002) follow
         * it numerically while sitting far from it in this alphabetical listing.
         */
        public static final int layout_title=0x7f0b0000;
        public static final int layout_title_pic=0x7f0b0141;
        public static final int layout_up_title=0x7f0b008a;
        public static final int layout_user_info=0x7f0b0158;
        public static final int layout_voice=0x7f0b0184;
        public static final int layout_wait_loading=0x7f0b009e;
        public static final int linearLayout1=0x7f0b010e;
        public static final int list_discuss_group=0x7f0b006b;
        public static final int list_email_message=0x7f0b007d;
        public static final int list_guild_collect=0x7f0b00b7;
        public static final int list_guild_detail=0x7f0b0051;
        public static final int list_guild_history=0x7f0b00b8;
        public static final int list_guild_member=0x7f0b00bd;
        public static final int list_main_menu=0x7f0b0113;
        public static final int list_message_content=0x7f0b0098;
        public static final int list_music=0x7f0b0122;
        public static final int list_nearest_member=0x7f0b0129;
        public static final int list_rank=0x7f0b014a;
        public static final int list_stranger=0x7f0b0025;
        public static final int listview_boys=0x7f0b0164;
        public static final int listview_chat=0x7f0b0040;
        public static final int listview_pop=0x7f0b013a;
        public static final int main_layout=0x7f0b00e8;
        public static final int main_pull_refresh_view=0x7f0b0050;
        public static final int menu_red_green_dot=0x7f0b00c5;
        /**
         * Shares its name with R$string.menu_settings (0x7f080002). This one, 0x7f0b01b3, is an
         * id-type value, so neither constant can stand in for the other.
         */
        public static final int menu_settings=0x7f0b01b3;
        public static final int msg_layout=0x7f0b003f;
        public static final int msgcount=0x7f0b0175;
        public static final int music_layout=0x7f0b0123;
        public static final int myView=0x7f0b010f;
        public static final int mymessage=0x7f0b0172;
        public static final int mymessage1=0x7f0b0174;
        /**
         * mytip, mytip2 and mytip3 are consecutive (0x1a2 to 0x1a4). Counting the bare name as 1,
         * tip n is 0x1a1 + n for n from 1 to 3.
         */
        public static final int mytip=0x7f0b01a2;
        public static final int mytip2=0x7f0b01a3;
        public static final int mytip3=0x7f0b01a4;
        public static final int name=0x7f0b014c;
        public static final int nameLayout=0x7f0b00ab;
        public static final int nickIcon=0x7f0b0062;
        public static final int nickLayout=0x7f0b00ea;
        public static final int nick_icon=0x7f0b014b;
        public static final int nickname_gridview=0x7f0b01a5;
        public static final int notice=0x7f0b0055;
        public static final int null_content_layout=0x7f0b0026;
        public static final int num=0x7f0b00e4;
        public static final int order_sing=0x7f0b0124;
        public static final int percent_text=0x7f0b00f4;
        public static final int percentage=0x7f0b0079;
        public static final int picImageView=0x7f0b007c;
        public static final int picLayout=0x7f0b00f1;
        public static final int picLayout0=0x7f0b019a;
        public static final int pic_album=0x7f0b0139;
        public static final int pic_text=0x7f0b00f3;
        public static final int picture_frame=0x7f0b000e;
        public static final int popup_layout=0x7f0b01aa;
        public static final int profile_photo=0x7f0b0147;
        public static final int progressBar=0x7f0b0035;
        public static final int progressBar1=0x7f0b009f;
        public static final int progressbar=0x7f0b00f6;
        public static final int prompt=0x7f0b00e2;
        public static final int pull_to_load_image=0x7f0b0151;
        public static final int pull_to_load_progress=0x7f0b014f;
        public static final int pull_to_load_text=0x7f0b0150;
        /**
         * The refresh header ids form one run from 0x14e to 0x155: the header itself first, then
         * pull_to_load progress 0x14f, text 0x150 and image 0x151, then pull_to_refresh progress
         * 0x152, image 0x153, text 0x154 and updated_at 0x155. The load trio puts text before
         * image while the refresh trio puts image before text, so matching members of the two
         * trios are not a fixed distance apart.
         */
        public static final int pull_to_refresh_header=0x7f0b014e;
        public static final int pull_to_refresh_image=0x7f0b0153;
        public static final int pull_to_refresh_progress=0x7f0b0152;
        public static final int pull_to_refresh_text=0x7f0b0154;
        public static final int pull_to_refresh_updated_at=0x7f0b0155;
        public static final int pushLayout=0x7f0b0194;
        public static final int push_pic=0x7f0b0197;
        public static final int push_text=0x7f0b0198;
        public static final int pushinfo_layout=0x7f0b0193;
        public static final int qclayout=0x7f0b00e5;
        public static final int qclayout1=0x7f0b0187;
        public static final int qclayout2=0x7f0b0188;
        public static final int qflayout=0x7f0b00e0;
        public static final int radio_group=0x7f0b0159;
        public static final int radio_hq_music=0x7f0b015b;
        public static final int radio_lq_music=0x7f0b015d;
        public static final int radio_sound_off=0x7f0b015f;
        public static final int red_green_dot=0x7f0b0089;
        public static final int room_lable_icon=0x7f0b0189;
        public static final int room_name=0x7f0b018a;
        public static final int scroll=0x7f0b01a6;
        public static final int search_list=0x7f0b016c;
        public static final int seconed=0x7f0b005d;
        public static final int secretary2=0x7f0b0171;
        public static final int sex_tip=0x7f0b0130;
        public static final int sign_person=0x7f0b013e;
        public static final int signature=0x7f0b013f;
        public static final int singer=0x7f0b0127;
        public static final int song_loading=0x7f0b00f5;
        public static final int song_name=0x7f0b0126;
        public static final int sort_type_text=0x7f0b018b;
        public static final int sound_wave=0x7f0b0125;
        public static final int start_btn=0x7f0b00f8;
        public static final int state=0x7f0b0128;
        public static final int suspension=0x7f0b019b;
        public static final int suspension_push=0x7f0b0196;
        public static final int system_icon=0x7f0b0195;
        public static final int text=0x7f0b012d;
        public static final int title=0x7f0b0078;
        public static final int titleLableNameLayout=0x7f0b005c;
        public static final int titleLableNameLayout1=0x7f0b0058;
        public static final int tv_1=0x7f0b002c;
        public static final int tv_2=0x7f0b002d;
        public static final int tv_chatcontent=0x7f0b0038;
        public static final int tv_failed=0x7f0b003c;
        public static final int tv_message=0x7f0b0199;
        public static final int tv_nickicon=0x7f0b00e9;
        public static final int tv_nickname=0x7f0b00eb;
        public static final int tv_nickname_i=0x7f0b00f0;
        public static final int tv_nickname_v=0x7f0b00ed;
        public static final int tv_time=0x7f0b0034;
        public static final int tv_time_long=0x7f0b003b;
        public static final int tv_version=0x7f0b0004;
        public static final int txtLableInfo=0x7f0b00e7;
        public static final int txtMessageContent=0x7f0b0066;
        public static final int txtMessageTime=0x7f0b0065;
        public static final int txtName=0x7f0b013c;
        public static final int txtNickname=0x7f0b0064;
        public static final int txtNumInfo=0x7f0b008d;
        public static final int txtShowMsg=0x7f0b0006;
        public static final int txt_attention=0x7f0b0017;
        /**
         * Within a slot, the text ids follow a slot-dependent offset. Slots 0 and 2 put the icon
         * at layout + 1 and name, people count and label at + 2 to + 4 (slot 0: 0xfb, 0xfc, 0xfd).
         * Slots 1 and 3 put the texts at + 1 to + 3 and the icon at + 4 (slot 1: 0xff, 0x100,
         * 0x101, then 0x102).
         */
        public static final int txt_channel_name_0=0x7f0b00fb;
        public static final int txt_channel_name_1=0x7f0b00ff;
        public static final int txt_channel_name_2=0x7f0b0105;
        public static final int txt_channel_name_3=0x7f0b0109;
        public static final int txt_chat=0x7f0b0013;
        public static final int txt_collect=0x7f0b0020;
        public static final int txt_content=0x7f0b007f;
        public static final int txt_count=0x7f0b00bc;
        public static final int txt_dialogue_nickname=0x7f0b00a4;
        public static final int txt_discussgroup_logo=0x7f0b004f;
        public static final int txt_discussion_group_prompt=0x7f0b0097;
        public static final int txt_email=0x7f0b0140;
        public static final int txt_email_message=0x7f0b0086;
        public static final int txt_give_attention_logo=0x7f0b004c;
        public static final int txt_group_name=0x7f0b006c;
        public static final int txt_guild_id=0x7f0b016e;
        public static final int txt_guild_invite=0x7f0b0015;
        public static final int txt_guild_name=0x7f0b00b0;
        public static final int txt_history=0x7f0b00b4;
        public static final int txt_id=0x7f0b016d;
        public static final int txt_invite=0x7f0b0019;
        public static final int txt_label=0x7f0b00b2;
        public static final int txt_label_0=0x7f0b00fd;
        public static final int txt_label_1=0x7f0b0101;
        public static final int txt_label_2=0x7f0b0107;
        public static final int txt_label_3=0x7f0b010b;
        public static final int txt_member=0x7f0b006d;
        public static final int txt_menu_apply_mic=0x7f0b00c4;
        public static final int txt_menu_change_mic_mode=0x7f0b00c8;
        public static final int txt_menu_feedback=0x7f0b00cd;
        public static final int txt_menu_near_person=0x7f0b00d4;
        public static final int txt_message=0x7f0b0032;
        /**
         * txt_message_count_1 (0x2e) and txt_message_count_2 (0xa2) are far apart, so the numeric
         * suffix cannot be used to reach one from the other.
         */
        public static final int txt_message_count_1=0x7f0b002e;
        public static final int txt_message_count_2=0x7f0b00a2;
        public static final int txt_name=0x7f0b0029;
        public static final int txt_nick=0x7f0b0011;
        public static final int txt_nickname=0x7f0b0010;
        public static final int txt_order=0x7f0b000d;
        public static final int txt_people_count=0x7f0b00b1;
        public static final int txt_people_count_0=0x7f0b00fc;
        public static final int txt_people_count_1=0x7f0b0100;
        public static final int txt_people_count_2=0x7f0b0106;
        public static final int txt_people_count_3=0x7f0b010a;
        public static final int txt_person_count=0x7f0b0072;
        public static final int txt_personal_message=0x7f0b0090;
        public static final int txt_private_chat=0x7f0b0085;
        public static final int txt_room_id=0x7f0b00d7;
        public static final int txt_room_name=0x7f0b00d6;
        public static final int txt_room_people_count=0x7f0b0111;
        public static final int txt_set_admin=0x7f0b0118;
        public static final int txt_set_gag=0x7f0b0115;
        public static final int txt_set_kickoff=0x7f0b006a;
        public static final int txt_set_mic=0x7f0b0116;
        public static final int txt_set_teamleader=0x7f0b0068;
        public static final int txt_sign_prompt=0x7f0b0144;
        public static final int txt_signture=0x7f0b003e;
        public static final int txt_speak_name=0x7f0b0073;
        public static final int txt_stranger=0x7f0b0022;
        public static final int txt_system_info=0x7f0b019f;
        public static final int txt_talk=0x7f0b0083;
        public static final int txt_text=0x7f0b0180;
        public static final int txt_time=0x7f0b018c;
        public static final int txt_time_left=0x7f0b0181;
        public static final int txt_title=0x7f0b0002;
        public static final int txt_voice_duration=0x7f0b0192;
        public static final int txthotname=0x7f0b00df;
        public static final int txtupdateShow=0x7f0b01a1;
        public static final int update_progress=0x7f0b007a;
        /**
         * useritem also names a layout, R$layout.useritem (0x7f030078). This id, 0x7f0b017a, tags
         * a view, and the layout value is what an inflate call needs.
         */
        public static final int useritem=0x7f0b017a;
        /**
         * v_line0 to v_line7 are scattered with no order by suffix (v_line0 0x84, v_line1 0x14,
         * v_line3 0x1a, v_line5 0x117). Take care not to confuse them with the underscored
         * v_line_1 to v_line_5; for example, v_line1 is 0x14 while v_line_1 is 0x119.
         */
        public static final int v_line0=0x7f0b0084;
        public static final int v_line1=0x7f0b0014;
        public static final int v_line2=0x7f0b0087;
        public static final int v_line3=0x7f0b001a;
        public static final int v_line4=0x7f0b0069;
        public static final int v_line5=0x7f0b0117;
        public static final int v_line6=0x7f0b0016;
        public static final int v_line7=0x7f0b0018;
        /**
         * v_line_1 to v_line_5 are evenly spaced at 0x119 + 2(n - 1): 0x119, 0x11b, 0x11d, 0x11f
         * and 0x121. The first four are each followed at + 1 by a button: btn_user_list 0x11a,
         * btn_apply_mic_list 0x11c, btn_change_background 0x11e and btn_user_info 0x120.
         */
        public static final int v_line_1=0x7f0b0119;
        public static final int v_line_2=0x7f0b011b;
        public static final int v_line_3=0x7f0b011d;
        public static final int v_line_4=0x7f0b011f;
        public static final int v_line_5=0x7f0b0121;
        public static final int voiceLayout=0x7f0b018f;
        public static final int voiceLayoutBg=0x7f0b0190;
        /**
         * One below iv_bar, at entry 0 of the same 0x0101 range.
         */
        public static final int voice_bar=0x01010000;
        public static final int voice_layout=0x7f0b00ec;
        /**
         * Same name as R$drawable.welcome_pic (0x7f02027c). This value, 0x7f0b012f, has the id
         * type byte, so the two work only where their own resource type is expected.
         */
        public static final int welcome_pic=0x7f0b012f;
        public static final int xxx01=0x7f0b001e;
        public static final int xxx02=0x7f0b001f;
        public static final int yunwascrollview=0x7f0b00da;
        public static final int zoom_pic_id=0x7f0b0009;
}
