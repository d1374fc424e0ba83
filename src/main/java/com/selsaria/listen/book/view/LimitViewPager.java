/*
 * A ViewPager subclass that only has the inflation constructor and adds no behaviour of its own.
 */
package com.selsaria.listen.book.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tabbed screens; the screens set how many pages beside the current one it keeps.
 */
public class LimitViewPager extends ViewPager {

	public LimitViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
