package com.selsaria.listen.book.fragment;

import com.selsaria.listen.book.view.PageChangeListener;

class FmPageChangeListener implements PageChangeListener {
    final FmFragment fragment;

    FmPageChangeListener(FmFragment fmfragment) {
        fragment = fmfragment;
    }

    /**
     * Slides the play fragment's panel in each time page 1 is selected. Other pages and scroll
     * events do nothing.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 1)
            fragment.playFragment.slideInPanel();
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
