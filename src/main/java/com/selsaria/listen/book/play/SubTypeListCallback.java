/*
 * Callback interface that hands a list of SubType items to a listener.
 */
package com.selsaria.listen.book.play;

import com.melneza.booklisten.vo.SubType;

import java.util.List;

/**
 * 子分类回调
 */

public interface SubTypeListCallback {
    public abstract void onSubTypes(List<SubType> subTypes);
}
