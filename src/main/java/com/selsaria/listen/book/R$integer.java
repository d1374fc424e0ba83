package com.selsaria.listen.book;

/**
 * Ids of integer resources: read the number with Resources.getInteger, not the constant.
 */
public final class R$integer {
    public static final int abc_max_action_buttons=0x7f0a0000;
    public static final int default_circle_indicator_orientation=0x7f0a0001;
}
