package com.selsaria.listen.book.view;

import android.support.v4.view.ViewPager;

/**
 * Page changes of a ViewPager, as a TabPageIndicator passes them on.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
