package com.selsaria.listen.book;

/**
 * Colour IDs use type byte 0x08. The 85 entries fill indexes 0x0000 to 0x0054 without gaps, listed
 * by name rather than by number.
 */
public final class R$color {
    /**
     * abc_search_url_text_holo and indicator_tab_title_color hold the two highest indexes, 0x53
     * and 0x54, above every other colour here.
     */
    public static final int abc_search_url_text_holo = 0x7f080053;
    /**
     * The abc_search_url_text_* entries are out of ID order: normal is 0x00, selected 0x01 and
     * pressed 0x02.
     */
    public static final int abc_search_url_text_normal = 0x7f080000;
    public static final int abc_search_url_text_pressed = 0x7f080002;
    public static final int abc_search_url_text_selected = 0x7f080001;
    public static final int ac_share_trans_bg = 0x7f08003e;
    public static final int action_bar_buttom_pressed = 0x7f08001c;
    public static final int actionbar_divider = 0x7f080027;
    public static final int bg_batch_download = 0x7f08004e;
    public static final int bg_batch_time = 0x7f08004f;
    public static final int bg_notifi_download = 0x7f080050;
    public static final int black = 0x7f080009;
    public static final int blue = 0x7f080005;
    public static final int btn_batch_download_normal = 0x7f08004c;
    public static final int btn_batch_download_pressed = 0x7f08004d;
    public static final int default_circle_indicator_fill_color = 0x7f08000d;
    public static final int default_circle_indicator_page_color = 0x7f08000e;
    public static final int default_circle_indicator_stroke_color = 0x7f08000f;
    public static final int detail_info_text = 0x7f08002e;
    public static final int detail_intro_text = 0x7f08002f;
    public static final int detail_total_time = 0x7f08002d;
    public static final int dialog_bg = 0x7f080045;
    public static final int dialog_click = 0x7f080048;
    public static final int dialog_divider = 0x7f080046;
    public static final int dialog_text = 0x7f080047;
    public static final int dialog_update_content = 0x7f080019;
    public static final int dialog_update_divider = 0x7f08001a;
    public static final int dialog_update_now = 0x7f08001b;
    public static final int dialog_update_title = 0x7f080018;
    public static final int fb_conversation_input_bg = 0x7f080042;
    public static final int fb_conversation_text = 0x7f080041;
    public static final int fm_channel_item_bg_normal = 0x7f080039;
    public static final int fm_channel_item_bg_pressed = 0x7f08003a;
    public static final int fm_channel_item_text = 0x7f08003b;
    public static final int fm_channel_select_bg = 0x7f080037;
    public static final int fm_channel_select_text = 0x7f080038;
    public static final int fm_indcator_fill = 0x7f08003c;
    public static final int fm_indcator_stroke = 0x7f08003d;
    public static final int fm_list_bg = 0x7f08004a;
    public static final int fm_list_head_bg = 0x7f080049;
    public static final int fm_list_signer = 0x7f08004b;
    public static final int fm_music_bg = 0x7f080036;
    public static final int fm_music_name = 0x7f080034;
    public static final int fm_music_singer = 0x7f080035;
    public static final int green = 0x7f080004;
    public static final int guide_indicator_bg = 0x7f080044;
    public static final int guide_indicator_stroke = 0x7f080043;
    public static final int holo_blue_light = 0x7f080010;
    public static final int indicator_tab_title_color = 0x7f080054;
    public static final int indicator_title_select_text = 0x7f08000b;
    public static final int indicator_title_unselect_text = 0x7f08000c;
    public static final int main_bg = 0x7f08002c;
    public static final int notifi_bg = 0x7f080033;
    /**
     * The paly_ names are used exactly as spelled. Renaming one here without renaming the matching
     * resource breaks every lookup of it.
     */
    public static final int paly_bg = 0x7f080021;
    public static final int paly_book_name = 0x7f080022;
    public static final int paly_book_reader = 0x7f080023;
    public static final int paly_book_time = 0x7f080024;
    public static final int pink = 0x7f080006;
    public static final int rec_hot_bg = 0x7f080030;
    public static final int rec_over_bg = 0x7f080031;
    public static final int rec_serialized_bg = 0x7f080032;
    public static final int red = 0x7f080003;
    public static final int search_item_pressed = 0x7f08002b;
    public static final int shelf_book_name = 0x7f08001d;
    public static final int shelf_devider = 0x7f080020;
    public static final int shelf_last_chapter = 0x7f08001f;
    public static final int shelf_reader = 0x7f08001e;
    public static final int sliding_bg_pressed = 0x7f080026;
    public static final int sliding_text = 0x7f080025;
    public static final int text_black = 0x7f080014;
    public static final int text_gray = 0x7f080013;
    public static final int text_light_black = 0x7f080015;
    public static final int text_light_gray = 0x7f080012;
    public static final int text_notifi = 0x7f080016;
    public static final int text_pullrefreshing_buttom = 0x7f080011;
    public static final int text_red = 0x7f080017;
    public static final int text_setting_pressed = 0x7f08003f;
    public static final int transparent = 0x7f08000a;
    public static final int type_divider = 0x7f08002a;
    public static final int type_second_text = 0x7f080029;
    public static final int type_text = 0x7f080028;
    public static final int umeng_fb_color_btn_normal = 0x7f080052;
    public static final int umeng_fb_color_btn_pressed = 0x7f080051;
    public static final int userinfo_line = 0x7f080040;
    public static final int white = 0x7f080008;
    public static final int yellow = 0x7f080007;
}
