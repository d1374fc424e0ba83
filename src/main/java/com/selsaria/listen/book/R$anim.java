package com.selsaria.listen.book;

/**
 * Each value is an Android resource ID. The high byte 0x7f marks the app's own package, 0x04 is
 * the type byte shared by every entry here, and the low 16 bits are the entry index, 0x0000 to
 * 0x0013.
 */
public final class R$anim {
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_slide_in_bottom = 0x7f040002;
    public static final int abc_slide_in_top = 0x7f040003;
    public static final int abc_slide_out_bottom = 0x7f040004;
    public static final int abc_slide_out_top = 0x7f040005;
    public static final int close_main = 0x7f040006;
    public static final int close_next = 0x7f040007;
    public static final int fade_in = 0x7f040008;
    public static final int fade_out = 0x7f040009;
    public static final int open_main = 0x7f04000a;
    public static final int open_next = 0x7f04000b;
    public static final int progress_actionbar_play = 0x7f04000c;
    public static final int progress_dialog_loading = 0x7f04000d;
    public static final int shake = 0x7f04000e;
    public static final int shake_7 = 0x7f04000f;
    public static final int umeng_fb_slide_in_from_left = 0x7f040010;
    public static final int umeng_fb_slide_in_from_right = 0x7f040011;
    public static final int umeng_fb_slide_out_from_left = 0x7f040012;
    public static final int umeng_fb_slide_out_from_right = 0x7f040013;
}
