package com.selsaria.listen.book;

/**
 * View id constants. Each is a static final int set from a literal, so it is a compile-time
 * constant. javac copies the number into every class that reads it, and a class compiled against
 * an older value keeps that older number until it is recompiled. The same property lets these
 * names be used as case labels in a switch.
 */
public final class R$id {
    /**
     * Every value has the form 0x7fTTEEEE: 0x7f in the top byte, 0x06 as the type byte shared by
     * every entry of this class, and a 16-bit entry index in the low half. For 0x7f06002d the
     * entry index is 0x002d, which is 45. Because the top byte is 0x7f, every value is positive
     * and cannot equal View.NO_ID, which is -1.
     */
    public static final int action_bar_overlay_layout=0x7f06002d;
    /**
     * Listing order is not numeric order here. action_bar_container (0x29) and action_bar_root
     * (0x28) both come below action_bar_overlay_layout (0x2d). Do not assume a constant's
     * neighbour in this file holds the neighbouring value.
     */
    public static final int action_bar_container=0x7f060029;
    public static final int action_bar_root=0x7f060028;
    public static final int top_action_bar=0x7f06002e;
    public static final int action_context_bar=0x7f06002b;
    public static final int split_action_bar=0x7f06002c;
    /**
     * Each value must be distinct within this class and must match the id the packaged resources
     * give the same name. findViewById returns null for a number that no view in the inflated
     * layout carries.
     */
    public static final int content_frame=0x7f060074;
    public static final int menu_more_layout=0x7f060080;
    public static final int book_main_store=0x7f06016a;
    public static final int drawer_layout=0x7f060073;
    public static final int action_bar_activity_content=0x7f060015;
    public static final int action_menu_divider=0x7f060016;
    public static final int action_menu_presenter=0x7f060017;
    public static final int home=0x7f060014;
    public static final int action_bar=0x7f06002a;
    public static final int up=0x7f06002f;
    public static final int action_bar_title=0x7f060030;
    public static final int action_bar_subtitle=0x7f060031;
    public static final int action_mode_close_button=0x7f060032;
    public static final int activity_chooser_view_content=0x7f060033;
    public static final int checkbox=0x7f06003b;
    public static final int radio=0x7f06003d;
    public static final int shortcut=0x7f06003c;
    public static final int expanded_menu=0x7f06003a;
    public static final int title=0x7f060039;
    public static final int icon=0x7f060038;
    public static final int list_item=0x7f060037;
    public static final int expand_activities_button=0x7f060034;
    public static final int image=0x7f060035;
    public static final int default_activity_button=0x7f060036;
    public static final int submit_area=0x7f060047;
    public static final int search_edit_frame=0x7f060042;
    public static final int search_src_text=0x7f060045;
    public static final int search_close_btn=0x7f060046;
    public static final int search_voice_btn=0x7f060049;
    public static final int pull_refresh_list=0x7f06004d;
    public static final int actionbar_back=0x7f06004b;
    public static final int actionbar_play=0x7f06004c;
    public static final int seekbar=0x7f06006a;
    public static final int book_download_more=0x7f060072;
    public static final int recommend_hot=0x7f060130;
    public static final int recommend_icon=0x7f06012f;
    public static final int chapter_anim=0x7f060071;
    public static final int play_play=0x7f06006c;
    public static final int play_read=0x7f06006d;
    public static final int book_detail_next=0x7f06006e;
    public static final int ac_detail_indicator=0x7f060061;
    public static final int ac_detail_pager=0x7f060070;
    public static final int emptyView=0x7f06007d;
    public static final int ac_store_indicator=0x7f060078;
    public static final int ac_store_divider=0x7f060079;
    public static final int ac_store_pager=0x7f06007a;
    public static final int guide_viewpage=0x7f06007e;
    public static final int game_guide_indicator=0x7f06007f;
    public static final int book_shlef_search=0x7f060077;
    public static final int action_bar_layout=0x7f06005c;
    public static final int set_more_good=0x7f060087;
    public static final int btn_set_read_continu=0x7f06008e;
    public static final int bannerContainer=0x7f06006f;
    public static final int adLayout=0x7f06004e;
    public static final int batch_guide_bottom=0x7f06004f;
    public static final int batch_guide_time_layout=0x7f060050;
    public static final int batch_guide_time=0x7f060051;
    public static final int batch_guide_star_layout=0x7f060052;
    public static final int batch_guide_star_btn=0x7f060053;
    public static final int batch_guide_app=0x7f060054;
    public static final int batch_guide_app_icon=0x7f060055;
    public static final int batch_guide_app_name=0x7f060056;
    public static final int batch_guide_app_size=0x7f060057;
    public static final int batch_guide_app_open=0x7f060058;
    public static final int batch_guide_app_download=0x7f060059;
    public static final int batch_guide_head=0x7f06005a;
    public static final int batch_guide_back=0x7f06005b;
    public static final int action_bar_divider=0x7f060062;
    public static final int book_detail_bottom=0x7f060063;
    public static final int book_detail_redy_play=0x7f060064;
    public static final int book_detail_redy_play_btn=0x7f060065;
    public static final int book_detail_play=0x7f060066;
    public static final int book_detail_time=0x7f060067;
    public static final int book_detail_lisen_time=0x7f060068;
    public static final int book_detail_total_time=0x7f060069;
    public static final int book_detail_pre=0x7f06006b;
    public static final int book_detail_count_layout=0x7f06005f;
    public static final int book_detail_loading=0x7f0600e7;
    public static final int book_detail_cover=0x7f0600e8;
    public static final int book_detail_cover_play=0x7f0600eb;
    public static final int book_detail_info_layout=0x7f0600ec;
    public static final int book_detail_name=0x7f0600ed;
    public static final int book_detail_star=0x7f0600ee;
    /**
     * star1 to star5 happen to be consecutive, 0x7f0600ef to 0x7f0600f3. The other numbered groups
     * in this class show that nothing keeps such runs intact, so index the stars through an
     * explicit array rather than by adding to star1.
     */
    public static final int book_detail_star1=0x7f0600ef;
    public static final int book_detail_star2=0x7f0600f0;
    public static final int book_detail_star3=0x7f0600f1;
    public static final int book_detail_star4=0x7f0600f2;
    public static final int book_detail_star5=0x7f0600f3;
    public static final int book_detail_author=0x7f0600f5;
    public static final int book_detail_reader=0x7f0600f4;
    public static final int book_detail_count=0x7f0600f6;
    public static final int book_detail_modifi_layout=0x7f0600f7;
    public static final int book_detail_add_shelf_btn=0x7f0600f8;
    public static final int book_detail_read_btn=0x7f0600f9;
    public static final int book_detail_desc=0x7f0600fa;
    public static final int book_rank_hot=0x7f0600fb;
    public static final int book_rank_good=0x7f0600fc;
    public static final int book_rank_search=0x7f0600fd;
    public static final int book_rank_download=0x7f0600fe;
    /**
     * book_rank_boy is listed before book_rank_gril yet has the larger index, 0x100 against 0xff.
     * Anything that depends on the order of these ids must use the values, not the listing.
     */
    public static final int book_rank_boy=0x7f060100;
    public static final int book_rank_gril=0x7f0600ff;
    public static final int book_shelf_buttom=0x7f060101;
    public static final int nativeADContainer=0x7f060102;
    public static final int book_type_text=0x7f060104;
    public static final int book_type_xs=0x7f060103;
    public static final int book_type_js=0x7f060106;
    public static final int book_type_yl=0x7f060107;
    public static final int book_type_jq=0x7f060108;
    public static final int book_type_mz=0x7f06010a;
    public static final int book_type_sh=0x7f060109;
    public static final int book_type_gb=0x7f06010b;
    public static final int book_type_bj=0x7f06010c;
    public static final int dialog_batch_edit1=0x7f0600c9;
    public static final int dialog_batch_edit2=0x7f0600ca;
    public static final int dialog_batch_size=0x7f0600cb;
    public static final int dialog_batch_sure=0x7f0600cc;
    /**
     * Each choose layout is followed by its text view: layout1 0xcd, tv1 0xce, layout2 0xcf, tv2
     * 0xd0, layout3 0xd1, tv3 0xd2. That alternation is what the values show, not a rule anything
     * keeps, so pair each layout with its tv by name.
     */
    public static final int dialog_choose_layout1=0x7f0600cd;
    public static final int dialog_choose_tv1=0x7f0600ce;
    public static final int dialog_choose_layout2=0x7f0600cf;
    public static final int dialog_choose_tv2=0x7f0600d0;
    public static final int dialog_choose_layout3=0x7f0600d1;
    public static final int dialog_choose_tv3=0x7f0600d2;
    public static final int btn_dialog_detail_timer=0x7f0600d3;
    public static final int btn_dialog_detail_download_all=0x7f0600d4;
    public static final int btn_dialog_detail_download=0x7f0600d5;
    public static final int btn_dialog_download_all=0x7f0600d6;
    public static final int btn_dialog_pause_all=0x7f0600d7;
    public static final int btn_dialog_delet_all=0x7f0600d8;
    public static final int loadingView=0x7f0600d9;
    public static final int loadingImageView=0x7f0600da;
    public static final int tv_msg=0x7f0600dc;
    public static final int progress_content=0x7f0600db;
    public static final int btn1=0x7f0600dd;
    public static final int btn2=0x7f0600de;
    public static final int btn3=0x7f0600df;
    public static final int update_version=0x7f0600e0;
    public static final int update_size=0x7f0600e1;
    public static final int update_info=0x7f0600e2;
    public static final int update_layout=0x7f0600e3;
    public static final int update_delay=0x7f0600e4;
    public static final int update_now=0x7f0600e5;
    public static final int update_divider=0x7f0600e6;
    public static final int book_search_btn_layout=0x7f0600a3;
    public static final int book_search_go_btn=0x7f0600a4;
    public static final int book_search_cancle_btn=0x7f0600a5;
    public static final int book_search_edit_layout=0x7f0600a2;
    public static final int book_search_edit=0x7f0600a6;
    public static final int book_search_delete=0x7f0600a7;
    public static final int book_search_back=0x7f060099;
    public static final int book_search_com_layout=0x7f0600a8;
    /**
     * The book_search_com1 to book_search_com10 values are not contiguous. com1 is 0x7f0600a9, but
     * book_search_com_number takes 0x7f0600aa and com2 is 0x7f0600ab. book_search_com_key at
     * 0x7f0600ad also sits between com3 and com4. Working out the id of item n as com1 + n - 1
     * would give book_search_com_number for n = 2, so refer to each item by its own constant, for
     * example through an array of these names.
     */
    public static final int book_search_com1=0x7f0600a9;
    public static final int book_search_com2=0x7f0600ab;
    public static final int book_search_com3=0x7f0600ac;
    public static final int book_search_com_key=0x7f0600ad;
    public static final int book_search_com4=0x7f0600ae;
    public static final int book_search_com5=0x7f0600af;
    public static final int book_search_com6=0x7f0600b0;
    public static final int book_search_com7=0x7f0600b1;
    public static final int book_search_com8=0x7f0600b2;
    public static final int book_search_com9=0x7f0600b3;
    public static final int book_search_com10=0x7f0600b4;
    public static final int book_search_com_number=0x7f0600aa;
    public static final int book_search_result=0x7f0600b5;
    public static final int book_type_ps=0x7f060105;
    public static final int share_dis=0x7f0600be;
    public static final int recommend_name=0x7f060132;
    public static final int recommend_type=0x7f060131;
    public static final int recommend_item2=0x7f060133;
    public static final int recommend_item3=0x7f060134;
    public static final int sub_type_left=0x7f06013b;
    public static final int sub_type_left_image=0x7f06013c;
    public static final int sub_type_left_text=0x7f06013d;
    public static final int sub_type_right=0x7f06013e;
    public static final int sub_type_right_image=0x7f06013f;
    public static final int sub_type_right_text=0x7f060140;
    public static final int book_search_result_list=0x7f0600b6;
    public static final int layout_share=0x7f0600b7;
    public static final int lay_share_menu=0x7f0600b8;
    public static final int lay_weixin=0x7f0600b9;
    public static final int lay_weixinfri=0x7f0600ba;
    public static final int lay_zone=0x7f0600bb;
    public static final int lay_qq=0x7f0600bc;
    public static final int lay_sina=0x7f0600bd;
    public static final int baidu_bar_head=0x7f060098;
    public static final int umeng_fb_back=0x7f06016b;
    public static final int umeng_fb_save=0x7f06016c;
    public static final int umeng_fb_contact_header=0x7f060169;
    public static final int umeng_fb_contact_info=0x7f06016d;
    public static final int umeng_fb_contact_update_at=0x7f06016e;
    public static final int umeng_fb_conversation_header=0x7f06016f;
    public static final int umeng_fb_conversation_contact_entry=0x7f060170;
    public static final int umeng_fb_conversation_qq=0x7f060171;
    public static final int umeng_fb_conversation_list_wrapper=0x7f060172;
    public static final int umeng_fb_reply_list=0x7f060173;
    public static final int umeng_fb_reply_content_wrapper=0x7f060174;
    public static final int umeng_fb_send=0x7f060175;
    public static final int umeng_fb_reply_content=0x7f060176;
    public static final int umeng_fb_conversation_umeng_logo=0x7f060177;
    public static final int umeng_fb_list_reply_header=0x7f060178;
    public static final int umeng_fb_reply_date=0x7f060179;
    public static final int umeng_update_wifi_indicator=0x7f06017a;
    public static final int umeng_update_content=0x7f06017c;
    public static final int umeng_update_id_close=0x7f06017b;
    public static final int umeng_update_id_check=0x7f06017d;
    public static final int umeng_update_id_ok=0x7f06017e;
    public static final int umeng_update_id_cancel=0x7f06017f;
    public static final int umeng_update_id_ignore=0x7f060180;
    public static final int umeng_common_icon_view=0x7f060161;
    public static final int umeng_common_notification_controller=0x7f060162;
    public static final int umeng_common_rich_notification_continue=0x7f060163;
    public static final int umeng_common_rich_notification_cancel=0x7f060164;
    public static final int umeng_common_notification=0x7f060165;
    public static final int umeng_common_title=0x7f060166;
    public static final int umeng_common_progress_text=0x7f060167;
    public static final int umeng_common_progress_bar=0x7f060168;
    public static final int text_name=0x7f060159;
    public static final int text_desc=0x7f06015a;
    public static final int text_status=0x7f06015b;
    public static final int emptyView_info=0x7f060188;
    public static final int pull_to_refresh_image=0x7f060160;
    public static final int fl_inner=0x7f06015f;
    public static final int pullrefresh_buttom=0x7f06015c;
    public static final int pullrefresh_buttom_image=0x7f06015d;
    public static final int pullrefresh_buttom_text=0x7f06015e;
    public static final int book_shelf_new_text=0x7f060082;
    public static final int book_shelf_new_version=0x7f060083;
    public static final int book_shelf_check_new=0x7f060084;
    public static final int set_more_new=0x7f060081;
    public static final int set_more_disclaimer=0x7f060085;
    public static final int set_more_feedback=0x7f060086;
    public static final int set_more_share=0x7f060088;
    public static final int set_more_app=0x7f060089;
    public static final int set_read_timmer=0x7f06008a;
    public static final int btn_set_read_notifi=0x7f06008b;
    public static final int btn_set_read_wifi=0x7f06008c;
    public static final int btn_set_read_next=0x7f06008d;
    public static final int my_info_back=0x7f06008f;
    public static final int my_info_icon_layout=0x7f060090;
    public static final int my_info_icon=0x7f060091;
    public static final int my_info_name=0x7f060092;
    public static final int my_info_book=0x7f060093;
    public static final int my_info_count=0x7f060094;
    public static final int my_info_time=0x7f060095;
    public static final int my_info_time_value=0x7f060096;
    public static final int my_info_quit=0x7f060097;
    public static final int audio_list_icon=0x7f060124;
    public static final int audio_list_type=0x7f060125;
    public static final int audio_list_name=0x7f060126;
    public static final int audio_list_reader=0x7f060127;
    public static final int audio_list_count=0x7f060128;
    public static final int audio_list_people=0x7f060129;
    public static final int audio_list_layout=0x7f060123;
    public static final int book_shelf_layout=0x7f06012a;
    public static final int book_shelf_icon=0x7f060135;
    public static final int book_shelf_book_type=0x7f060136;
    public static final int book_shelf_book_name=0x7f060137;
    public static final int book_shelf_book_reader=0x7f060138;
    public static final int book_shelf_book_chapter=0x7f060139;
    public static final int book_shelf_book_top=0x7f06013a;
    public static final int audio_delete=0x7f060147;
    public static final int chapter_right=0x7f060148;
    public static final int chapter_name=0x7f06012b;
    public static final int chapter_time=0x7f06012c;
    public static final int chapter_download=0x7f06012d;
    public static final int chapter_delete=0x7f060149;
    public static final int chapter_download_right=0x7f06014a;
    public static final int chapter_download_funktion=0x7f06014b;
    public static final int chapter_download_info=0x7f06014c;
    public static final int chapter_pause_layout=0x7f06014d;
    public static final int chapter_pause=0x7f06014e;
    public static final int chapter_wait=0x7f06014f;
    public static final int chapter_erro=0x7f060150;
    public static final int chapter_download_delete=0x7f060151;
    public static final int chapter_delete_info=0x7f060152;
    public static final int chapter_divider=0x7f060156;
    public static final int download_compelet_icon=0x7f060144;
    public static final int download_compelet_layout=0x7f060143;
    public static final int download_compelet_name=0x7f060145;
    public static final int download_compelet_count=0x7f060146;
    /**
     * download_compelet_play is 0x7f06007c, far from download_compelet_icon through
     * download_compelet_count at 0x143 to 0x146. A shared name prefix says nothing about where a
     * value lies.
     */
    public static final int download_compelet_play=0x7f06007c;
    public static final int book_topic_name=0x7f060141;
    public static final int book_topic_info=0x7f060142;
    public static final int item_book_icon=0x7f0600e9;
    public static final int item_view=0x7f060157;
    public static final int item_book_type=0x7f0600ea;
    public static final int book_detail_download=0x7f06005e;
    public static final int book_detail_more=0x7f06005d;
    public static final int webview=0x7f060026;
    public static final int scrollview=0x7f060027;
    public static final int gridview=0x7f060025;
    public static final int progress_horizontal=0x7f060019;
    public static final int progress_circular=0x7f060018;
    public static final int search_go_btn=0x7f060048;
    public static final int search_mag_icon=0x7f060043;
    public static final int search_plate=0x7f060044;
    public static final int search_badge=0x7f060040;
    public static final int search_bar=0x7f06003f;
    public static final int edit_query=0x7f06003e;
    public static final int book_main_shelf=0x7f060182;
    public static final int book_main_menu=0x7f060181;
    public static final int book_main_fm=0x7f060183;
    public static final int main_menu_syn_syn=0x7f06018c;
    public static final int main_menu_syn=0x7f06018a;
    public static final int progress_image=0x7f060189;
    public static final int main_menu_timer=0x7f06018e;
    public static final int main_menu_download=0x7f06018d;
    public static final int main_menu_set=0x7f06018f;
    public static final int main_menu_more=0x7f060190;
    public static final int name=0x7f060191;
    public static final int pb=0x7f060192;
    public static final int down_tx=0x7f060193;
    public static final int notif_right_layout=0x7f060195;
    public static final int notif_play_icon=0x7f060194;
    public static final int notif_play_play=0x7f060196;
    public static final int notif_play_next=0x7f060197;
    public static final int notif_play_close=0x7f060198;
    public static final int notif_play_name=0x7f060199;
    public static final int notif_play_time=0x7f06019a;
    public static final int view_play=0x7f06019b;
    public static final int view_play_icon=0x7f06019c;
    public static final int view_play_name=0x7f06019d;
    public static final int view_play_reader=0x7f06019e;
    public static final int view_play_time=0x7f06019f;
    public static final int view_play_play=0x7f0601a0;
    public static final int view_play_redy=0x7f0601a1;
    public static final int playProgressBar=0x7f0601a2;
    /**
     * Names such as disableHome, useLogo and showHome are id constants like every other entry
     * here. Each holds a full resource id, for example 0x7f060008, not a small flag or option
     * value.
     */
    public static final int disableHome=0x7f060008;
    public static final int useLogo=0x7f060003;
    public static final int showHome=0x7f060004;
    public static final int homeAsUp=0x7f060005;
    public static final int showTitle=0x7f060006;
    public static final int showCustom=0x7f060007;
    public static final int listMode=0x7f060001;
    public static final int tabMode=0x7f060002;
    /**
     * normal has entry index 0, the lowest in this class. The highest is playProgressBar's 0x01a2,
     * which is 418.
     */
    public static final int normal=0x7f060000;
    public static final int audio_list_top=0x7f06004a;
    public static final int dialog=0x7f06000e;
    public static final int act_main_menu=0x7f060075;
    public static final int actionbar=0x7f06007b;
    public static final int actionbar_layout=0x7f060076;
    public static final int actionbar_play_iv=0x7f060184;
    public static final int always=0x7f06000b;
    public static final int beginning=0x7f060011;
    public static final int book_detail_count_text=0x7f060060;
    public static final int book_search_store=0x7f0600a1;
    public static final int book_shelf_add_btn=0x7f060186;
    public static final int book_shelf_add_layout=0x7f060185;
    public static final int book_shelf_add_tv=0x7f060187;
    public static final int both=0x7f06001d;
    public static final int collapseActionView=0x7f06000d;
    public static final int disabled=0x7f06001a;
    public static final int dropdown=0x7f06000f;
    public static final int empty=0x7f060023;
    public static final int end=0x7f060013;
    public static final int flip=0x7f060022;
    public static final int fm_channel_index=0x7f060153;
    public static final int fm_channel_list=0x7f06010f;
    public static final int fm_channel_name=0x7f060154;
    public static final int fm_channel_select=0x7f060155;
    public static final int fm_indicator=0x7f06010e;
    public static final int fm_lisen_time=0x7f060118;
    public static final int fm_loading=0x7f060115;
    public static final int fm_lrc=0x7f060121;
    public static final int fm_pager=0x7f06010d;
    public static final int fm_play_bttom=0x7f060116;
    public static final int fm_play_channel=0x7f06011f;
    public static final int fm_play_channel_name=0x7f060114;
    public static final int fm_play_collect_btn=0x7f06011b;
    public static final int fm_play_glass=0x7f060110;
    public static final int fm_play_info=0x7f060111;
    public static final int fm_play_list=0x7f06011a;
    public static final int fm_play_loading=0x7f06011e;
    public static final int fm_play_modifi=0x7f06011c;
    public static final int fm_play_name=0x7f060112;
    public static final int fm_play_next=0x7f060120;
    public static final int fm_play_play=0x7f06011d;
    public static final int fm_play_singer=0x7f060113;
    public static final int fm_time=0x7f060117;
    public static final int fm_total_time=0x7f060119;
    public static final int full=0x7f060024;
    public static final int ifRoom=0x7f06000a;
    public static final int img_logo=0x7f060158;
    public static final int item_image=0x7f060122;
    public static final int main_menu_syn_head=0x7f06018b;
    public static final int manualOnly=0x7f06001e;
    public static final int middle=0x7f060012;
    public static final int never=0x7f060009;
    public static final int none=0x7f060010;
    public static final int pullDownFromTop=0x7f06001f;
    public static final int pullFromEnd=0x7f06001c;
    public static final int pullFromStart=0x7f06001b;
    public static final int pullUpFromBottom=0x7f060020;
    public static final int rec_app_dis=0x7f0600a0;
    public static final int rec_app_dis_name=0x7f06009f;
    public static final int rec_app_download=0x7f06009d;
    public static final int rec_app_icon=0x7f06009a;
    public static final int rec_app_image=0x7f06009e;
    public static final int rec_app_name=0x7f06009b;
    public static final int rec_app_size=0x7f06009c;
    public static final int recommend_item1=0x7f06012e;
    public static final int rotate=0x7f060021;
    public static final int search_button=0x7f060041;
    public static final int timer_stop_check=0x7f0600c4;
    public static final int timer_stop_layout=0x7f0600c2;
    /**
     * timer_stop_layout1 is 0x7f0600c3 but timer_stop_layout2 is 0x7f0600c5, because
     * timer_stop_check takes 0x7f0600c4 between them. Only layouts 2 to 5 run consecutively, from
     * 0xc5 to 0xc8.
     */
    public static final int timer_stop_layout1=0x7f0600c3;
    public static final int timer_stop_layout2=0x7f0600c5;
    public static final int timer_stop_layout3=0x7f0600c6;
    public static final int timer_stop_layout4=0x7f0600c7;
    public static final int timer_stop_layout5=0x7f0600c8;
    public static final int timer_stop_switch=0x7f0600c0;
    public static final int timer_stop_time=0x7f0600c1;
    public static final int view_touch=0x7f0600bf;
    public static final int withText=0x7f06000c;
}
