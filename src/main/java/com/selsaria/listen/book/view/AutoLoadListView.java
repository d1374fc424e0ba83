/*
 * A ListView that triggers loads from two paths. The scroll listener fires when a user scroll
 * reaches the last row. dispatchTouchEvent catches a finished drag on a list that cannot scroll
 * further that way. Both bottom paths go through loadBottom(). The loading flag, set by
 * startLoading() and cleared by onRefreshComplete(), both blocks the listeners and toggles the
 * footer.
 */
package com.selsaria.listen.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for more rows by itself: scrolling to its last row calls the bottom listener,
 * and dragging down at its top calls the top listener. Neither is called while a load runs, from
 * startLoading() until onRefreshComplete().
 */
public class AutoLoadListView extends ListView {

	private final TextView footer;
	private final int touchSlop;
	private ListLoadMoreListener bottomListener;
	private PullListener topListener;
	private boolean loading;
	private int scrollState;
	private float downY;

	public AutoLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch slop is both the minimum drag length and the footer's vertical padding.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, touchSlop, 0, touchSlop);
		footer.setText("正在加载...");
		footer.setVisibility(GONE);
		FrameLayout footerBox = new FrameLayout(context);
		footerBox.addView(footer, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Added in the constructor, before any adapter, because older platforms reject footers
		// added after setAdapter. It is not selectable; hiding the footer collapses its box.
		addFooterView(footerBox, null, false);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Only a scroll of the user's reaches the end; a layout that shows it does not.
				if (scrollState != SCROLL_STATE_IDLE && first + visible >= total) {
					loadBottom();
				}
			}
		});
	}

	public void setOnBottomListener(ListLoadMoreListener listener) {
		bottomListener = listener;
	}

	public void setOnTopListener(PullListener listener) {
		topListener = listener;
	}

	public void startLoading() {
		loading = true;
		footer.setVisibility(VISIBLE);
	}

	public void onRefreshComplete() {
		loading = false;
		footer.setVisibility(GONE);
	}

	// A list too short to scroll still loads on a drag towards its end.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The down position is what the drag at ACTION_UP is measured from.
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			// Positive when the finger moved down.
			float drag = ev.getY() - downY;
			// Not able to scroll up means the list is at its top. The top path checks loading
			// itself, while the bottom path leaves that to loadBottom().
			if (drag > touchSlop && !canScrollList(-1) && !loading && topListener != null) {
				topListener.onPull(this);
			} else if (drag < -touchSlop && !canScrollList(1)) {
				loadBottom();
			}
		}
		// The event is always passed on, so scrolling and clicks keep working.
		return super.dispatchTouchEvent(ev);
	}

	private void loadBottom() {
		if (!loading && bottomListener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
			bottomListener.onLoadMore(this);
		}
	}
}
