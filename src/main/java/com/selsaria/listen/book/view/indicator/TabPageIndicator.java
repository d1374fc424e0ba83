/*
 * A scrolling row of equal-width text tabs built from a ViewPager's adapter. setViewPager()
 * registers this view as the pager's page listener and rebuilds the tabs. Each page change
 * recolours the tabs and moves the underline, which dispatchDraw paints after the children. Every
 * page callback is forwarded to the one optional listener.
 */
package com.selsaria.listen.book.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one a page, titled by the adapter's getPageTitle. Tapping a tab
 * shows its page; the current page's tab is coloured and underlined, and page changes are passed
 * on to the listener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private static final int SELECTED_COLOR = 0xFF1565C0, UNSELECTED_COLOR = 0xFF757575;

	private final LinearLayout tabs;
	private final Paint linePaint = new Paint();
	private final int lineHeight;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selected;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab row to the full width when the tabs fit.
		setFillViewport(true);
		// 3 dp. It is also the unit for tab padding: at density 2 the line is 6 px and tabs get 24
		// px at the sides and 18 px at the top and bottom.
		lineHeight = (int) (3 * getResources().getDisplayMetrics().density);
		linePaint.setColor(SELECTED_COLOR);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Removing first keeps a repeat call from registering twice.
		pager.removeOnPageChangeListener(this);
		pager.addOnPageChangeListener(this);
		tabs.removeAllViews();
		// The pager needs its adapter before this call; tabs are built from its count at this
		// moment.
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(lineHeight * 4, lineHeight * 3, lineHeight * 4, lineHeight * 3);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
			// Zero width with weight 1 gives every tab an equal share.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Syncs the highlight to the current page, because no page change event comes for it.
		select(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		select(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private void select(int position) {
		selected = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
		}
		// Redraws so the underline follows the selection.
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Null when there are no tabs or the index is out of range, and then no underline is
		// drawn.
		View tab = tabs.getChildAt(selected);
		if (tab != null) {
			// Painted after the children, along this view's bottom edge, spanning the selected
			// tab.
			canvas.drawRect(tab.getLeft(), getHeight() - lineHeight, tab.getRight(), getHeight(), linePaint);
		}
	}
}
