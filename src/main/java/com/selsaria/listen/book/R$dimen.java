package com.selsaria.listen.book;

/**
 * Dimension IDs use type byte 0x09. The 29 entries fill indexes 0x0000 to 0x001c without gaps.
 * Each ID names a dimension resource, not a pixel size; the number of pixels comes from reading
 * the resource at run time on the device.
 */
public final class R$dimen {
    public static final int abc_action_bar_default_height = 0x7f090002;
    public static final int abc_action_bar_icon_vertical_padding = 0x7f090003;
    public static final int abc_action_bar_progress_bar_size = 0x7f09000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f090009;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f090001;
    public static final int abc_action_bar_subtitle_bottom_margin = 0x7f090007;
    public static final int abc_action_bar_subtitle_text_size = 0x7f090005;
    public static final int abc_action_bar_subtitle_top_margin = 0x7f090006;
    public static final int abc_action_bar_title_text_size = 0x7f090004;
    public static final int abc_action_button_min_width = 0x7f090008;
    public static final int abc_config_prefDialogWidth = 0x7f090000;
    public static final int abc_dropdownitem_icon_width = 0x7f090010;
    public static final int abc_dropdownitem_text_padding_left = 0x7f09000e;
    public static final int abc_dropdownitem_text_padding_right = 0x7f09000f;
    public static final int abc_panel_menu_list_width = 0x7f09000b;
    public static final int abc_search_view_preferred_width = 0x7f09000d;
    public static final int abc_search_view_text_min_width = 0x7f09000c;
    /**
     * Like every value here, this is a constant copied into each reader. Changing it without
     * rebuilding those classes leaves them pointing at the old entry.
     */
    public static final int default_circle_indicator_padding = 0x7f09001c;
    public static final int default_circle_indicator_radius = 0x7f09001a;
    public static final int default_circle_indicator_stroke_width = 0x7f09001b;
    public static final int dialog_fixed_height_major = 0x7f090013;
    public static final int dialog_fixed_height_minor = 0x7f090014;
    public static final int dialog_fixed_width_major = 0x7f090011;
    public static final int dialog_fixed_width_minor = 0x7f090012;
    public static final int header_footer_left_right_padding = 0x7f090018;
    public static final int header_footer_top_bottom_padding = 0x7f090019;
    public static final int indicator_corner_radius = 0x7f090016;
    public static final int indicator_internal_padding = 0x7f090017;
    public static final int indicator_right_padding = 0x7f090015;
}
