/*
 * Maps each drawable name to the int handle that Android resource calls take in place of the image
 * itself. Every value shares the prefix 0x7f02: in Android's 0xPPTTEEEE id layout, 0x7f is the app
 * package and 0x02 the drawable type, so only the low 16 bits differ, as an entry index from
 * 0x0000 up to 0x0290. For most of the table, index order follows the names compared character by
 * character, with '_' (0x5f) sorting below letters; a few entries near the end break that order.
 * Each field is a compile-time constant that javac copies into every class reading it, so a
 * changed value reaches callers only once they are recompiled.
 */
package com.fenberix.waya;

public final class R$drawable {
        /**
         * Entry index 0 of the drawable type. Indices climb by one per listed name through most of
         * the table, so a value can be checked by counting: back, the eighteenth name, is
         * 0x7f020011, index 17.
         */
        public static final int about_icon=0x7f020000;
        public static final int about_trademark=0x7f020001;
        public static final int aboutme_press=0x7f020002;
        public static final int add_back=0x7f020003;
        public static final int add_layout=0x7f020004;
        public static final int add_photo=0x7f020005;
        public static final int add_photo_press=0x7f020006;
        public static final int admin_man=0x7f020007;
        public static final int admin_talk_bg=0x7f020008;
        public static final int agree=0x7f020009;
        public static final int agree_press=0x7f02000a;
        public static final int album_default=0x7f02000b;
        public static final int apply_mic_defailt=0x7f02000c;
        public static final int argee=0x7f02000d;
        public static final int attation=0x7f02000e;
        public static final int attation_press=0x7f02000f;
        public static final int attention_default_head_pic=0x7f020010;
        public static final int back=0x7f020011;
        public static final int back_bt=0x7f020012;
        public static final int back_normal=0x7f020013;
        public static final int back_press=0x7f020014;
        public static final int bangbangtang=0x7f020015;
        public static final int banzhuan=0x7f020016;
        public static final int bg_edit=0x7f020017;
        public static final int binggo_one=0x7f020018;
        public static final int binggo_two=0x7f020019;
        public static final int bingyu=0x7f02001a;
        public static final int bizui=0x7f02001b;
        public static final int blue_bg=0x7f02001c;
        public static final int bottom_bg=0x7f02001d;
        public static final int boy=0x7f02001e;
        /**
         * The eight boy_searching frames hold consecutive values 0x7f02001f to 0x7f020026, so
         * frame n (1 to 8) equals boy_searching_1 + n - 1. For example, frame 5 is 0x1f + 4 =
         * 0x23, which matches boy_searching_5. That arithmetic holds only while no other drawable
         * name sorts between these eight.
         */
        public static final int boy_searching_1=0x7f02001f;
        public static final int boy_searching_2=0x7f020020;
        public static final int boy_searching_3=0x7f020021;
        public static final int boy_searching_4=0x7f020022;
        public static final int boy_searching_5=0x7f020023;
        public static final int boy_searching_6=0x7f020024;
        public static final int boy_searching_7=0x7f020025;
        public static final int boy_searching_8=0x7f020026;
        /**
         * The bt_ names end at 0x2a and the btn_ names begin at 0x2b. 'bt_' sorts before 'btn'
         * because '_' (0x5f) is below 'n' (0x6e), so the two prefixes form separate runs rather
         * than interleaving.
         */
        public static final int bt_clean=0x7f020027;
        public static final int bt_search=0x7f020028;
        public static final int bt_search_normal=0x7f020029;
        public static final int bt_search_press=0x7f02002a;
        public static final int btn_add=0x7f02002b;
        public static final int btn_add_album=0x7f02002c;
        public static final int btn_add_ext=0x7f02002d;
        public static final int btn_add_ext_press=0x7f02002e;
        public static final int btn_add_music=0x7f02002f;
        /**
         * Base, _bg and _press variants take consecutive values because the names sort in that
         * order: btn_add_music 0x2f, btn_add_music_bg 0x30, btn_add_music_press 0x31. Many btn_
         * entries repeat this triple, but not all of them; btn_add_pic_bg at 0x32 stands alone.
         * One variant's id therefore cannot be derived from another by adding 1 or 2.
         */
        public static final int btn_add_music_bg=0x7f020030;
        public static final int btn_add_music_press=0x7f020031;
        public static final int btn_add_pic_bg=0x7f020032;
        public static final int btn_agree=0x7f020033;
        public static final int btn_agree_bg=0x7f020034;
        public static final int btn_agree_press=0x7f020035;
        public static final int btn_anchor_mic=0x7f020036;
        public static final int btn_anchor_mic_bg=0x7f020037;
        public static final int btn_anchor_mic_press=0x7f020038;
        public static final int btn_apply_mic=0x7f020039;
        public static final int btn_apply_mic_bg=0x7f02003a;
        public static final int btn_apply_mic_press=0x7f02003b;
        public static final int btn_attent_bg=0x7f02003c;
        /**
         * Here the triple is split. btn_attention_cancel_bg (0x3f) sorts between btn_attention_bg
         * (0x3e) and btn_attention_press (0x40), so press is base + 3 (0x3d to 0x40), not base + 2
         * as in the btn_add_music group.
         */
        public static final int btn_attention=0x7f02003d;
        public static final int btn_attention_bg=0x7f02003e;
        public static final int btn_attention_cancel_bg=0x7f02003f;
        public static final int btn_attention_press=0x7f020040;
        public static final int btn_back=0x7f020041;
        public static final int btn_back_press=0x7f020042;
        public static final int btn_camera=0x7f020043;
        public static final int btn_camera_bg=0x7f020044;
        public static final int btn_camera_press=0x7f020045;
        public static final int btn_cancel_attention=0x7f020046;
        public static final int btn_cancel_attention_press=0x7f020047;
        public static final int btn_cancel_bg=0x7f020048;
        public static final int btn_check_bg=0x7f020049;
        public static final int btn_close=0x7f02004a;
        public static final int btn_close_bg=0x7f02004b;
        public static final int btn_close_menu=0x7f02004c;
        public static final int btn_close_press=0x7f02004d;
        public static final int btn_com_hall=0x7f02004e;
        public static final int btn_com_hall_bg=0x7f02004f;
        public static final int btn_com_hall_press=0x7f020050;
        public static final int btn_confirm_ext=0x7f020051;
        public static final int btn_confirm_ext_bg=0x7f020052;
        public static final int btn_confirm_ext_press=0x7f020053;
        public static final int btn_create=0x7f020054;
        public static final int btn_create_bg=0x7f020055;
        public static final int btn_create_channel=0x7f020056;
        public static final int btn_create_channel_bg=0x7f020057;
        public static final int btn_create_channel_press=0x7f020058;
        public static final int btn_create_discussgroup_logo=0x7f020059;
        public static final int btn_create_discussgroup_logo_bg=0x7f02005a;
        public static final int btn_create_discussgroup_logo_press=0x7f02005b;
        public static final int btn_create_ext=0x7f02005c;
        public static final int btn_create_ext_press=0x7f02005d;
        public static final int btn_create_guild_bg=0x7f02005e;
        /**
         * btn_create (0x54) and btn_create_press (0x5f) are eleven entries apart. The
         * btn_create_bg, btn_create_channel, btn_create_discussgroup_logo, btn_create_ext and
         * btn_create_guild_bg names all sort between them.
         */
        public static final int btn_create_press=0x7f02005f;
        public static final int btn_cus_ok_bg=0x7f020060;
        public static final int btn_cus_return_bg=0x7f020061;
        public static final int btn_del=0x7f020062;
        public static final int btn_delete_item=0x7f020063;
        public static final int btn_delete_item1=0x7f020064;
        public static final int btn_delete_pic=0x7f020065;
        public static final int btn_dis_group=0x7f020066;
        public static final int btn_dis_group_bg=0x7f020067;
        public static final int btn_dis_group_press=0x7f020068;
        public static final int btn_email=0x7f020069;
        public static final int btn_email_bg=0x7f02006a;
        /**
         * btn_email_new (0x6b) sorts between btn_email_bg (0x6a) and btn_email_press (0x6c),
         * another family where press is base + 3 (0x69 to 0x6c).
         */
        public static final int btn_email_new=0x7f02006b;
        public static final int btn_email_press=0x7f02006c;
        public static final int btn_exit=0x7f02006d;
        public static final int btn_exit_ext=0x7f02006e;
        public static final int btn_exit_ext_press=0x7f02006f;
        public static final int btn_face=0x7f020070;
        public static final int btn_face_bg=0x7f020071;
        public static final int btn_face_logo=0x7f020072;
        public static final int btn_face_logo_bg=0x7f020073;
        public static final int btn_face_logo_press=0x7f020074;
        public static final int btn_face_press=0x7f020075;
        public static final int btn_female_talk=0x7f020076;
        public static final int btn_female_talk_bg=0x7f020077;
        public static final int btn_female_talk_press=0x7f020078;
        public static final int btn_follow=0x7f020079;
        public static final int btn_follow_bg=0x7f02007a;
        public static final int btn_follow_press=0x7f02007b;
        public static final int btn_give_attention_logo=0x7f02007c;
        public static final int btn_give_attention_logo_bg=0x7f02007d;
        public static final int btn_give_attention_logo_press=0x7f02007e;
        public static final int btn_into=0x7f02007f;
        public static final int btn_into_bg=0x7f020080;
        public static final int btn_into_press=0x7f020081;
        public static final int btn_kebord=0x7f020082;
        public static final int btn_kebord_bg=0x7f020083;
        public static final int btn_kebord_press=0x7f020084;
        public static final int btn_know_bg=0x7f020085;
        public static final int btn_know_default=0x7f020086;
        public static final int btn_know_press=0x7f020087;
        public static final int btn_lable=0x7f020088;
        public static final int btn_lable_pressed=0x7f020089;
        public static final int btn_male_talk=0x7f02008a;
        public static final int btn_male_talk_bg=0x7f02008b;
        public static final int btn_male_talk_press=0x7f02008c;
        public static final int btn_member=0x7f02008d;
        public static final int btn_member_bg=0x7f02008e;
        public static final int btn_member_press=0x7f02008f;
        public static final int btn_menu=0x7f020090;
        public static final int btn_menu_bg=0x7f020091;
        public static final int btn_menu_press=0x7f020092;
        public static final int btn_message_bg=0x7f020093;
        public static final int btn_mic=0x7f020094;
        public static final int btn_mic_bg=0x7f020095;
        public static final int btn_mic_press=0x7f020096;
        public static final int btn_more=0x7f020097;
        public static final int btn_more_bg=0x7f020098;
        public static final int btn_more_press=0x7f020099;
        public static final int btn_music_state=0x7f02009a;
        public static final int btn_my_channel=0x7f02009b;
        public static final int btn_my_channel_bg=0x7f02009c;
        public static final int btn_my_channel_press=0x7f02009d;
        /**
         * btn_next spans five names from 0x9e to 0xa2: the base, _normal, _press, _press_ex and
         * btn_next_step. _press_ex lands at _press + 1 because a name always sorts directly after
         * its own prefix when no longer name intervenes.
         */
        public static final int btn_next=0x7f02009e;
        public static final int btn_next_normal=0x7f02009f;
        public static final int btn_next_press=0x7f0200a0;
        public static final int btn_next_press_ex=0x7f0200a1;
        public static final int btn_next_step=0x7f0200a2;
        public static final int btn_ok=0x7f0200a3;
        public static final int btn_ok_bg=0x7f0200a4;
        public static final int btn_ok_press=0x7f0200a5;
        public static final int btn_open_back=0x7f0200a6;
        public static final int btn_open_menu=0x7f0200a7;
        public static final int btn_open_message=0x7f0200a8;
        public static final int btn_open_message_bg=0x7f0200a9;
        public static final int btn_open_message_press=0x7f0200aa;
        public static final int btn_open_next=0x7f0200ab;
        public static final int btn_pause_play=0x7f0200ac;
        public static final int btn_pause_play_bg=0x7f0200ad;
        public static final int btn_pause_play_press=0x7f0200ae;
        public static final int btn_pic_logo=0x7f0200af;
        public static final int btn_pic_logo_bg=0x7f0200b0;
        public static final int btn_pic_logo_press=0x7f0200b1;
        public static final int btn_q_add=0x7f0200b2;
        public static final int btn_q_new=0x7f0200b3;
        public static final int btn_rank=0x7f0200b4;
        public static final int btn_rank_press=0x7f0200b5;
        public static final int btn_ranking=0x7f0200b6;
        public static final int btn_ranking_bg=0x7f0200b7;
        public static final int btn_ranking_list=0x7f0200b8;
        public static final int btn_ranking_list_bg=0x7f0200b9;
        public static final int btn_ranking_list_press=0x7f0200ba;
        public static final int btn_ranking_press=0x7f0200bb;
        public static final int btn_receive_files=0x7f0200bc;
        public static final int btn_receive_files_bg=0x7f0200bd;
        public static final int btn_receive_files_press=0x7f0200be;
        public static final int btn_return=0x7f0200bf;
        public static final int btn_return_bg=0x7f0200c0;
        public static final int btn_return_press=0x7f0200c1;
        public static final int btn_search_bg=0x7f0200c2;
        /**
         * btn_searing_other_bg (0xc3) precedes btn_searing_others (0xc4) even though its name
         * looks like a suffix of the latter. At the point where they differ, '_' (0x5f) compares
         * below 's' (0x73).
         */
        public static final int btn_searing_other_bg=0x7f0200c3;
        public static final int btn_searing_others=0x7f0200c4;
        public static final int btn_searing_others_press=0x7f0200c5;
        public static final int btn_select=0x7f0200c6;
        public static final int btn_select_bg=0x7f0200c7;
        public static final int btn_select_press=0x7f0200c8;
        public static final int btn_send_message=0x7f0200c9;
        public static final int btn_send_message_bg=0x7f0200ca;
        public static final int btn_send_message_press=0x7f0200cb;
        public static final int btn_send_voice=0x7f0200cc;
        public static final int btn_send_voice_bg=0x7f0200cd;
        public static final int btn_send_voice_press=0x7f0200ce;
        public static final int btn_shut_down=0x7f0200cf;
        public static final int btn_smile_logo=0x7f0200d0;
        public static final int btn_speaking=0x7f0200d1;
        public static final int btn_speaking_bg=0x7f0200d2;
        public static final int btn_speaking_press=0x7f0200d3;
        public static final int btn_start_bg=0x7f0200d4;
        public static final int btn_start_play=0x7f0200d5;
        public static final int btn_start_play_bg=0x7f0200d6;
        public static final int btn_start_play_press=0x7f0200d7;
        public static final int btn_steal_mic=0x7f0200d8;
        public static final int btn_steal_mic_bg=0x7f0200d9;
        public static final int btn_steal_mic_press=0x7f0200da;
        public static final int btn_submit=0x7f0200db;
        public static final int btn_submit_bg=0x7f0200dc;
        public static final int btn_submit_press=0x7f0200dd;
        public static final int btn_sure=0x7f0200de;
        public static final int btn_sure_bg=0x7f0200df;
        public static final int btn_sure_press=0x7f0200e0;
        public static final int btn_sure_runacross=0x7f0200e1;
        public static final int btn_sure_runacross_bg=0x7f0200e2;
        public static final int btn_sure_runacross_press=0x7f0200e3;
        public static final int btn_talk_bg=0x7f0200e4;
        public static final int btn_user_ok_bg=0x7f0200e5;
        public static final int btn_user_return_bg=0x7f0200e6;
        public static final int btn_voice_bank_bg=0x7f0200e7;
        public static final int btn_voice_group=0x7f0200e8;
        public static final int btn_voice_group_bg=0x7f0200e9;
        public static final int btn_voice_group_press=0x7f0200ea;
        public static final int btn_voice_invite=0x7f0200eb;
        public static final int btn_voice_invite_press=0x7f0200ec;
        public static final int btn_want_attention_logo=0x7f0200ed;
        public static final int btn_want_attention_logo_bg=0x7f0200ee;
        public static final int btn_want_attention_logo_press=0x7f0200ef;
        public static final int cancel=0x7f0200f0;
        public static final int cancel_btn=0x7f0200f1;
        public static final int cancel_press=0x7f0200f2;
        /**
         * cate_bg2 is listed between cancel_press (0x7f0200f2) and chat_from_bg (0x7f0200f3),
         * which already hold consecutive values. Its own value, 0x7f02028f, lies among the highest
         * in the table, so its position in this list does not give its value.
         */
        public static final int cate_bg2=0x7f02028f;
        public static final int chat_from_bg=0x7f0200f3;
        public static final int chat_msg_head_bg=0x7f0200f4;
        public static final int chat_msg_head_icon=0x7f0200f5;
        public static final int chat_to_bg=0x7f0200f6;
        /**
         * chat_to_bg (0xf6) precedes chatfrom_bg (0xf7) because '_' (0x5f) sorts below 'f' (0x66).
         * Underscore counts as an ordinary character here, not a word break, so chat_ and chatfrom
         * names form separate runs.
         */
        public static final int chatfrom_bg=0x7f0200f7;
        public static final int chatfrom_bg_press=0x7f0200f8;
        public static final int chatto_bg=0x7f0200f9;
        public static final int chatto_bg_press=0x7f0200fa;
        public static final int check=0x7f0200fb;
        public static final int check_bg=0x7f0200fc;
        public static final int check_box=0x7f0200fd;
        public static final int check_box_bg=0x7f0200fe;
        public static final int check_box_chech=0x7f0200ff;
        public static final int check_box_chechnull=0x7f020100;
        public static final int check_image_bg=0x7f020101;
        public static final int check_logo=0x7f020102;
        public static final int check_no_logo=0x7f020103;
        public static final int check_press=0x7f020104;
        public static final int checkbox_off=0x7f020105;
        public static final int checkbox_on=0x7f020106;
        public static final int click_head=0x7f020107;
        public static final int close=0x7f020108;
        public static final int close_icon=0x7f020109;
        public static final int control_man=0x7f02010a;
        /**
         * creat_icon_1 and creat_icon_2 are consecutive (0x10b, 0x10c), and the differently
         * spelled create_default follows at 0x10d. Names with the 'creat' and 'create' spellings
         * therefore sit in one numeric run ordered by spelling.
         */
        public static final int creat_icon_1=0x7f02010b;
        public static final int creat_icon_2=0x7f02010c;
        public static final int create_default=0x7f02010d;
        public static final int create_man=0x7f02010e;
        public static final int current_mic=0x7f02010f;
        public static final int dai=0x7f020110;
        public static final int dangao=0x7f020111;
        public static final int danu=0x7f020112;
        public static final int daxiao=0x7f020113;
        public static final int daxiao2=0x7f020114;
        public static final int daxiao3=0x7f020115;
        public static final int daya=0x7f020116;
        public static final int default_guild_pic=0x7f020117;
        public static final int default_main_pic=0x7f020118;
        public static final int default_pic_chatmsg=0x7f020119;
        public static final int delete_bg_press=0x7f02011a;
        public static final int delete_item_bg=0x7f02011b;
        public static final int dia_btn=0x7f02011c;
        public static final int dia_btn_press=0x7f02011d;
        public static final int dialog_bg=0x7f02011e;
        public static final int dialog_btn=0x7f02011f;
        public static final int dialog_two_bg=0x7f020120;
        public static final int dialogue_nickname_bg=0x7f020121;
        public static final int discussgroup_bg=0x7f020122;
        public static final int discussgroup_invite=0x7f020123;
        public static final int discussgroup_person_count_icon=0x7f020124;
        public static final int discussgroup_user_list_bg=0x7f020125;
        public static final int discussion_group_prompt_bg=0x7f020126;
        public static final int disgroup_logo=0x7f020127;
        public static final int divider=0x7f020128;
        public static final int down_bg=0x7f020129;
        public static final int down_list_item=0x7f02012a;
        public static final int edit_guild_id_bg=0x7f02012b;
        public static final int edit_inputname_bg=0x7f02012c;
        public static final int email_close=0x7f02012d;
        public static final int email_r=0x7f02012e;
        public static final int email_r_press=0x7f02012f;
        public static final int exit_icon=0x7f020130;
        public static final int fadai=0x7f020131;
        public static final int fahuo=0x7f020132;
        public static final int feedback=0x7f020133;
        public static final int feedback_press=0x7f020134;
        public static final int female_icon=0x7f020135;
        public static final int fire=0x7f020136;
        public static final int first=0x7f020137;
        public static final int flower=0x7f020138;
        public static final int frame=0x7f020139;
        public static final int girl=0x7f02013a;
        public static final int girl_flag=0x7f02013b;
        public static final int glass=0x7f02013c;
        public static final int green_dot=0x7f02013d;
        public static final int group_back_bg=0x7f02013e;
        /**
         * The guid_ images sort by position word before number: middle1 to middle3 at 0x13f to
         * 0x141, pic_logo at 0x142, third1 and third2 at 0x143 and 0x144, then top1 to top3 at
         * 0x145 to 0x147. So guid_middle1 + 3 is guid_pic_logo, and guid_top1 is guid_middle1 + 6.
         */
        public static final int guid_middle1=0x7f02013f;
        public static final int guid_middle2=0x7f020140;
        public static final int guid_middle3=0x7f020141;
        public static final int guid_pic_logo=0x7f020142;
        public static final int guid_third1=0x7f020143;
        public static final int guid_third2=0x7f020144;
        public static final int guid_top1=0x7f020145;
        public static final int guid_top2=0x7f020146;
        public static final int guid_top3=0x7f020147;
        public static final int guild_defalut_pic=0x7f020148;
        public static final int guild_edit_bg=0x7f020149;
        public static final int guild_head_pic=0x7f02014a;
        public static final int guild_icon_bg=0x7f02014b;
        /**
         * The guild_icon colour variants run blue 0x14c, default 0x14d, red 0x14e and yellow
         * 0x14f. Because default sorts between blue and red, red and yellow are blue + 2 and blue
         * + 3, not blue + 1 and blue + 2.
         */
        public static final int guild_icon_blue_bg=0x7f02014c;
        public static final int guild_icon_default_bg=0x7f02014d;
        public static final int guild_icon_red_bg=0x7f02014e;
        public static final int guild_icon_yellow_bg=0x7f02014f;
        public static final int guild_list_divider=0x7f020150;
        public static final int guild_top_line_bg=0x7f020151;
        public static final int gun=0x7f020152;
        public static final int had_collect=0x7f020153;
        public static final int hang_up_bg=0x7f020154;
        public static final int hang_up_float_bg=0x7f020155;
        public static final int hang_up_icon=0x7f020156;
        public static final int head_ext=0x7f020157;
        /**
         * The six head_icon_ badges occupy 0x158 to 0x15d in spelling order: admin, check,
         * creator, member, run, temp_admin. That order reflects only the names, so a role-to-badge
         * mapping has to name each constant.
         */
        public static final int head_icon_admin=0x7f020158;
        public static final int head_icon_check=0x7f020159;
        public static final int head_icon_creator=0x7f02015a;
        public static final int head_icon_member=0x7f02015b;
        public static final int head_icon_run=0x7f02015c;
        public static final int head_icon_temp_admin=0x7f02015d;
        public static final int head_logo=0x7f02015e;
        public static final int head_title=0x7f02015f;
        public static final int heart_background=0x7f020160;
        public static final int heart_break_one=0x7f020161;
        public static final int heart_break_two=0x7f020162;
        /**
         * The heart_fly frames sort by English word, so their values run five, four, one, three,
         * two (0x163 to 0x167). Playing them in numeric order means picking one 0x165, two 0x167,
         * three 0x166, four 0x164 and five 0x163, not adding a fixed step.
         */
        public static final int heart_fly_five=0x7f020163;
        public static final int heart_fly_four=0x7f020164;
        public static final int heart_fly_one=0x7f020165;
        public static final int heart_fly_three=0x7f020166;
        public static final int heart_fly_two=0x7f020167;
        public static final int heilian=0x7f020168;
        public static final int helloketty=0x7f020169;
        public static final int hongbao=0x7f02016a;
        public static final int hq_music_icon=0x7f02016b;
        public static final int ic_action_search=0x7f02016c;
        public static final int ic_launcher=0x7f02016d;
        /**
         * Each ic_preference normal/pressed pair is consecutive with pressed = normal + 1: com at
         * 0x16e and 0x16f, first at 0x170 and 0x171, last at 0x172 and 0x173, and the plain pair
         * at 0x174 and 0x175.
         */
        public static final int ic_preference_com_normal=0x7f02016e;
        public static final int ic_preference_com_pressed=0x7f02016f;
        public static final int ic_preference_first_normal=0x7f020170;
        public static final int ic_preference_first_pressed=0x7f020171;
        public static final int ic_preference_last_normal=0x7f020172;
        public static final int ic_preference_last_pressed=0x7f020173;
        public static final int ic_preference_normal=0x7f020174;
        public static final int ic_preference_pressed=0x7f020175;
        public static final int ic_pulltorefresh_arrow=0x7f020176;
        public static final int ic_pulltorefresh_arrow_up=0x7f020177;
        public static final int icon_about=0x7f020178;
        public static final int icon_create_guild=0x7f020179;
        public static final int icon_feedback=0x7f02017a;
        public static final int icon_guild=0x7f02017b;
        public static final int icon_hall=0x7f02017c;
        public static final int icon_hots_guild=0x7f02017d;
        public static final int img_gag=0x7f02017e;
        public static final int img_imgbg=0x7f02017f;
        public static final int img_nick=0x7f020180;
        public static final int input_box_bg=0x7f020181;
        public static final int item_bottom_bg=0x7f020182;
        public static final int item_check=0x7f020183;
        public static final int item_checked=0x7f020184;
        public static final int item_img=0x7f020185;
        /**
         * The item_top colour backgrounds are consecutive (blue 0x186, red 0x187, yellow 0x188),
         * and so are search_txt_blue_bg to search_txt_yellow_bg (0x229 to 0x22b). In both, red is
         * blue + 1 and yellow is blue + 2.
         */
        public static final int item_top_blue_bg=0x7f020186;
        public static final int item_top_red_bg=0x7f020187;
        public static final int item_top_yellow_bg=0x7f020188;
        public static final int iv_line_split=0x7f020189;
        public static final int iv_title_content=0x7f02018a;
        public static final int jidong=0x7f02018b;
        public static final int jingqi2=0x7f02018c;
        public static final int jingya=0x7f02018d;
        public static final int kaixin=0x7f02018e;
        public static final int kaixin3=0x7f02018f;
        public static final int keai=0x7f020190;
        public static final int kouhong=0x7f020191;
        public static final int ku=0x7f020192;
        public static final int ku2=0x7f020193;
        public static final int kuang_1=0x7f020194;
        public static final int label_game_icon=0x7f020195;
        public static final int label_icon=0x7f020196;
        public static final int label_icon_2=0x7f020197;
        public static final int label_music_icon=0x7f020198;
        public static final int label_sports_icon=0x7f020199;
        public static final int lable_icon=0x7f02019a;
        public static final int line_fracture=0x7f02019b;
        public static final int line_s=0x7f02019c;
        public static final int line_split=0x7f02019d;
        public static final int list_divider=0x7f02019e;
        public static final int list_down=0x7f02019f;
        public static final int list_item_bg=0x7f0201a0;
        public static final int list_item_ext_bg=0x7f0201a1;
        public static final int list_item_in_btn_bg=0x7f0201a2;
        public static final int list_item_selector=0x7f0201a3;
        public static final int list_seletor_transparent=0x7f0201a4;
        public static final int list_up=0x7f0201a5;
        public static final int listview_divider=0x7f0201a6;
        public static final int login_edit_background=0x7f0201a7;
        public static final int low_aac=0x7f0201a8;
        public static final int low_aac_no=0x7f0201a9;
        public static final int lq_music_icon=0x7f0201aa;
        public static final int lvbaobao=0x7f0201ab;
        public static final int lvren=0x7f0201ac;
        public static final int main_bg=0x7f0201ad;
        public static final int main_bottom_bg=0x7f0201ae;
        public static final int main_channel_icon=0x7f0201af;
        public static final int main_channel_item_bg=0x7f0201b0;
        public static final int main_page=0x7f0201b1;
        public static final int mainmenu_bg=0x7f0201b2;
        public static final int male_icon=0x7f0201b3;
        public static final int man=0x7f0201b4;
        public static final int meinv=0x7f0201b5;
        /**
         * Four-state menu icons insert _focus between _bg and _press: menu_apply_mic is 0x1b6, _bg
         * 0x1b7, _focus 0x1b8, _press 0x1b9. menu_change_mic_mode and menu_user keep the same +0
         * to +3 spacing. menu_change_background, menu_exit, menu_feedback and menu_setting have no
         * _focus and use +0 to +2.
         */
        public static final int menu_apply_mic=0x7f0201b6;
        public static final int menu_apply_mic_bg=0x7f0201b7;
        public static final int menu_apply_mic_focus=0x7f0201b8;
        public static final int menu_apply_mic_press=0x7f0201b9;
        public static final int menu_bg=0x7f0201ba;
        public static final int menu_change_background=0x7f0201bb;
        public static final int menu_change_background_bg=0x7f0201bc;
        public static final int menu_change_background_press=0x7f0201bd;
        public static final int menu_change_mic_mode=0x7f0201be;
        public static final int menu_change_mic_mode_bg=0x7f0201bf;
        public static final int menu_change_mic_mode_focus=0x7f0201c0;
        public static final int menu_change_mic_mode_press=0x7f0201c1;
        public static final int menu_divider=0x7f0201c2;
        public static final int menu_exit=0x7f0201c3;
        public static final int menu_exit_bg=0x7f0201c4;
        public static final int menu_exit_press=0x7f0201c5;
        public static final int menu_feedback=0x7f0201c6;
        public static final int menu_feedback_bg=0x7f0201c7;
        public static final int menu_feedback_press=0x7f0201c8;
        public static final int menu_item_selector_bg=0x7f0201c9;
        public static final int menu_list_divider=0x7f0201ca;
        public static final int menu_setting=0x7f0201cb;
        public static final int menu_setting_bg=0x7f0201cc;
        public static final int menu_setting_press=0x7f0201cd;
        public static final int menu_user=0x7f0201ce;
        public static final int menu_user_bg=0x7f0201cf;
        public static final int menu_user_focus=0x7f0201d0;
        public static final int menu_user_press=0x7f0201d1;
        public static final int menu_window_bg=0x7f0201d2;
        public static final int message=0x7f0201d3;
        public static final int message_default=0x7f0201d4;
        public static final int message_icon=0x7f0201d5;
        public static final int messge_bg=0x7f0201d6;
        public static final int mic_kon=0x7f0201d7;
        public static final int micro_btn=0x7f0201d8;
        public static final int micro_btn_press=0x7f0201d9;
        /**
         * Unlike the item_top and search_txt triples, music_blue_bg (0x1da), music_red_bg (0x1e4)
         * and music_yellow_bg (0x1ea) are not consecutive. The music_list, music_loading and
         * music_sound_waves names sort between them, so no offset from blue reaches red or yellow.
         */
        public static final int music_blue_bg=0x7f0201da;
        public static final int music_list_icon=0x7f0201db;
        /**
         * music_loading_0 to music_loading_7 run consecutively from 0x1dc to 0x1e3, so frame k (0
         * to 7) is music_loading_0 + k. For example, k = 5 gives 0x1e1, which is music_loading_5.
         */
        public static final int music_loading_0=0x7f0201dc;
        public static final int music_loading_1=0x7f0201dd;
        public static final int music_loading_2=0x7f0201de;
        public static final int music_loading_3=0x7f0201df;
        public static final int music_loading_4=0x7f0201e0;
        public static final int music_loading_5=0x7f0201e1;
        public static final int music_loading_6=0x7f0201e2;
        public static final int music_loading_7=0x7f0201e3;
        public static final int music_red_bg=0x7f0201e4;
        /**
         * The five sound-wave frames take 0x1e5 to 0x1e9. One step past frame 4, at 0x1ea, lies
         * music_yellow_bg, so a frame counter added to music_sound_waves_0 must stay within 0 to
         * 4.
         */
        public static final int music_sound_waves_0=0x7f0201e5;
        public static final int music_sound_waves_1=0x7f0201e6;
        public static final int music_sound_waves_2=0x7f0201e7;
        public static final int music_sound_waves_3=0x7f0201e8;
        public static final int music_sound_waves_4=0x7f0201e9;
        public static final int music_yellow_bg=0x7f0201ea;
        public static final int my_guild_icon=0x7f0201eb;
        public static final int name_signture_bg=0x7f0201ec;
        public static final int nanguo=0x7f0201ed;
        public static final int next_bg=0x7f0201ee;
        public static final int nickname_check=0x7f0201ef;
        public static final int nickname_default=0x7f0201f0;
        public static final int no_agree=0x7f0201f1;
        public static final int no_agree_press=0x7f0201f2;
        public static final int no_apple_mic=0x7f0201f3;
        public static final int no_argee=0x7f0201f4;
        public static final int no_attention_data_icon=0x7f0201f5;
        public static final int no_discuss_group=0x7f0201f6;
        public static final int no_message=0x7f0201f7;
        public static final int not_online=0x7f0201f8;
        public static final int notification=0x7f0201f9;
        public static final int notify_icon=0x7f0201fa;
        public static final int nu=0x7f0201fb;
        /**
         * The num_ drawables are ordered by name, not by the count they spell: num_five 0x1fc,
         * num_four 0x1fd, num_one 0x1fe, num_second 0x1ff, num_three 0x200. Mapping a rank by
         * offset from num_one works for ranks 1 to 3 only. Rank 4 would give num_one + 3 = 0x201,
         * which is people_count_icon, not num_four.
         */
        public static final int num_five=0x7f0201fc;
        public static final int num_four=0x7f0201fd;
        public static final int num_one=0x7f0201fe;
        public static final int num_second=0x7f0201ff;
        public static final int num_three=0x7f020200;
        public static final int people_count_icon=0x7f020201;
        public static final int people_number_icon=0x7f020202;
        public static final int people_number_icon_2=0x7f020203;
        public static final int perfect=0x7f020204;
        public static final int person_default=0x7f020205;
        public static final int person_info_bg=0x7f020206;
        public static final int personal_message_bg=0x7f020207;
        public static final int pic_bg=0x7f020208;
        public static final int pic_default=0x7f020209;
        public static final int pic_push_corner=0x7f02020a;
        public static final int play=0x7f02020b;
        public static final int png_o=0x7f02020c;
        public static final int point_line=0x7f02020d;
        public static final int pop_music=0x7f02020e;
        public static final int popup_window_bg=0x7f02020f;
        public static final int preference_com=0x7f020210;
        public static final int preference_first_item=0x7f020211;
        public static final int preference_item=0x7f020212;
        public static final int preference_last_item=0x7f020213;
        public static final int q_new=0x7f020214;
        public static final int q_new_press=0x7f020215;
        public static final int radio_btn_bg=0x7f020216;
        public static final int radio_btn_chech=0x7f020217;
        public static final int radio_btn_chechnull=0x7f020218;
        public static final int rank_bg=0x7f020219;
        public static final int rank_head_bg=0x7f02021a;
        public static final int receive_pic=0x7f02021b;
        public static final int received_selected=0x7f02021c;
        public static final int receivepic_checked=0x7f02021d;
        public static final int receivepic_unchecked=0x7f02021e;
        public static final int red_dot=0x7f02021f;
        public static final int right=0x7f020220;
        public static final int right_new=0x7f020221;
        public static final int ring=0x7f020222;
        public static final int room_bg=0x7f020223;
        public static final int room_id=0x7f020224;
        public static final int room_image=0x7f020225;
        public static final int runacross_my_word=0x7f020226;
        public static final int search_edit_bg=0x7f020227;
        public static final int search_split=0x7f020228;
        public static final int search_txt_blue_bg=0x7f020229;
        public static final int search_txt_red_bg=0x7f02022a;
        public static final int search_txt_yellow_bg=0x7f02022b;
        public static final int select_menu_bg=0x7f02022c;
        public static final int select_sex=0x7f02022d;
        /**
         * seleted also carries one of the highest values, 0x7f02028e, lying between zadan (0x28d)
         * and cate_bg2 (0x28f). Its alphabetical neighbours, select_sex and set_user_info_bg, hold
         * consecutive values 0x22d and 0x22e.
         */
        public static final int seleted=0x7f02028e;
        public static final int set_user_info_bg=0x7f02022e;
        public static final int setting_down=0x7f02022f;
        public static final int setting_item_press=0x7f020230;
        public static final int shoes=0x7f020231;
        public static final int shoushang=0x7f020232;
        public static final int sign_icon=0x7f020233;
        public static final int siyecao=0x7f020234;
        /**
         * sound_wave_0 to sound_wave_5 are consecutive (0x236 to 0x23b), so frame k is
         * sound_wave_0 + k for k from 0 to 5. The bare sound_wave sits one below at 0x235, so an
         * index of -1 quietly lands on it rather than on a missing value.
         */
        public static final int sound_wave=0x7f020235;
        public static final int sound_wave_0=0x7f020236;
        public static final int sound_wave_1=0x7f020237;
        public static final int sound_wave_2=0x7f020238;
        public static final int sound_wave_3=0x7f020239;
        public static final int sound_wave_4=0x7f02023a;
        public static final int sound_wave_5=0x7f02023b;
        /**
         * The eight state frames take 0x23c to 0x243. The next value, 0x244, is
         * sound_waves_state_bg, so an index of 8 past sound_waves_state_0 reaches the background,
         * not a ninth frame.
         */
        public static final int sound_waves_state_0=0x7f02023c;
        public static final int sound_waves_state_1=0x7f02023d;
        public static final int sound_waves_state_2=0x7f02023e;
        public static final int sound_waves_state_3=0x7f02023f;
        public static final int sound_waves_state_4=0x7f020240;
        public static final int sound_waves_state_5=0x7f020241;
        public static final int sound_waves_state_6=0x7f020242;
        public static final int sound_waves_state_7=0x7f020243;
        public static final int sound_waves_state_bg=0x7f020244;
        public static final int split=0x7f020245;
        public static final int start_default=0x7f020246;
        public static final int start_press=0x7f020247;
        public static final int step_one_content=0x7f020248;
        public static final int stop=0x7f020249;
        public static final int sys_message_icon=0x7f02024a;
        public static final int system_bg=0x7f02024b;
        public static final int system_icon=0x7f02024c;
        public static final int system_message_icon=0x7f02024d;
        public static final int tabicon=0x7f02024e;
        public static final int tag_but_background=0x7f02024f;
        public static final int talk_sing_icon=0x7f020250;
        public static final int talk_single_bg=0x7f020251;
        public static final int tiaopi=0x7f020252;
        public static final int tip_text_background=0x7f020253;
        public static final int tip_voice_btn_logo=0x7f020254;
        public static final int title_bg=0x7f020255;
        public static final int title_divide=0x7f020256;
        public static final int top_bg=0x7f020257;
        public static final int triangle_layout_logo_bg=0x7f020258;
        public static final int tushe=0x7f020259;
        public static final int txt_message_count_bg=0x7f02025a;
        public static final int txt_version_bg=0x7f02025b;
        public static final int up_bg=0x7f02025c;
        public static final int up_list_item=0x7f02025d;
        /**
         * user_head (0x260) splits the user_back_ and user_ok_ pairs: user_back_normal and
         * user_back_press are 0x25e and 0x25f, while user_ok_normal and user_ok_press are 0x261
         * and 0x262. So user_ok_normal is user_back_normal + 3, not + 2.
         */
        public static final int user_back_normal=0x7f02025e;
        public static final int user_back_press=0x7f02025f;
        public static final int user_head=0x7f020260;
        public static final int user_ok_normal=0x7f020261;
        public static final int user_ok_press=0x7f020262;
        public static final int useritem_agree_bg=0x7f020263;
        public static final int useritem_bg=0x7f020264;
        public static final int useritem_noagree_bg=0x7f020265;
        public static final int ver_split=0x7f020266;
        public static final int voice_bank=0x7f020267;
        public static final int voice_bank_press=0x7f020268;
        public static final int voice_logo_left=0x7f020269;
        public static final int voice_logo_right=0x7f02026a;
        public static final int voice_mic_logo=0x7f02026b;
        /**
         * The voice_mic_logo levels also sort by word: five, four, one, seven, six, three, two
         * take 0x26c to 0x272. Level n therefore maps as one 0x26e, two 0x272, three 0x271, four
         * 0x26d, five 0x26c, six 0x270, seven 0x26f. The bare voice_mic_logo sits just below, at
         * 0x26b.
         */
        public static final int voice_mic_logo_five=0x7f02026c;
        public static final int voice_mic_logo_four=0x7f02026d;
        public static final int voice_mic_logo_one=0x7f02026e;
        public static final int voice_mic_logo_seven=0x7f02026f;
        public static final int voice_mic_logo_six=0x7f020270;
        public static final int voice_mic_logo_three=0x7f020271;
        public static final int voice_mic_logo_two=0x7f020272;
        public static final int voice_speak=0x7f020273;
        public static final int voice_speak_bg=0x7f020274;
        public static final int voice_speak_bg_press=0x7f020275;
        public static final int voice_speak_press_bg=0x7f020276;
        public static final int wait_speak_loading_bg=0x7f020277;
        public static final int wawa=0x7f020278;
        public static final int weiqu=0x7f020279;
        public static final int weixiao=0x7f02027a;
        public static final int welcome_bg=0x7f02027b;
        public static final int welcome_pic=0x7f02027c;
        public static final int white_bg=0x7f02027d;
        public static final int woman=0x7f02027e;
        public static final int wuliao=0x7f02027f;
        public static final int wuliao2=0x7f020280;
        public static final int wuyu=0x7f020281;
        public static final int xiangshui=0x7f020282;
        public static final int yanjing=0x7f020283;
        public static final int yihan=0x7f020284;
        public static final int yiwen=0x7f020285;
        /**
         * The seven fenberix_ drawables take 0x286 to 0x28c, directly after yiwen (0x285),
         * although by name they would sort among the f entries near female_icon. zadan then
         * follows at 0x28d, so the f names do not form one numeric run.
         */
        public static final int fenberix_bottom_bg=0x7f020286;
        public static final int fenberix_btn_speaking=0x7f020287;
        public static final int fenberix_msg_count=0x7f020288;
        public static final int fenberix_transparent=0x7f020289;
        public static final int fenberix_voice_admin_play=0x7f02028a;
        public static final int fenberix_voice_admin_stop=0x7f02028b;
        public static final int fenberix_voice_bg=0x7f02028c;
        public static final int zadan=0x7f02028d;
        /**
         * transparent holds 0x7f020290, the highest value in this table, and shares its name with
         * R$color.transparent (0x7f060001). The type bytes differ (0x02 drawable, 0x06 color), so
         * each value is a handle only for calls that expect its own resource type.
         */
        public static final int transparent=0x7f020290;
}
