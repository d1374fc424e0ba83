/*
 * Adds a hidden footer, wrapped in a FrameLayout, to the list, plus a scroll listener that shows
 * the footer and calls onLoadMore() once the last row is visible. The loading flag, canLoadMore
 * and the inherited refreshing flag each block further loads. onLoadComplete() clears loading and
 * refreshing together, so one call ends whichever is running. Refreshes go to the
 * PullLoadListener's onRefresh() instead of an OnRefreshListener.
 */
package com.selsaria.listen.book.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh list that also loads its next page when its last row shows, while more can
 * be loaded. A refresh or a load lasts until onLoadComplete(); a refresh makes more loadable
 * again.
 */
public class PullToRefreshButtomListView extends PullToRefreshListView {

	private final TextView footer;
	private PullLoadListener loadListener;
	private boolean canLoadMore = true;
	private boolean loading;

	public PullToRefreshButtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ListView list = getRefreshableView();
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		footer.setPadding(0, padding, 0, padding);
		footer.setText("正在加载...");
		footer.setVisibility(GONE);
		// Setting the inner TextView GONE leaves the list's footer view in place, only empty.
		FrameLayout footerBox = new FrameLayout(context);
		footerBox.addView(footer, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Not selectable, with no data object.
		list.addFooterView(footerBox, null, false);
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// first + visible >= total means the last row, footer included, is on screen; for
				// example first 10, visible 5, total 15. Total must also exceed the header and
				// footer count, so an empty adapter never triggers a load.
				if (first + visible >= total && canLoadMore && !loading && !refreshing
						&& loadListener != null
						&& total > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
					// Set before the listener runs, so scroll events fired during the callback
					// cannot start a second load.
					loading = true;
					footer.setVisibility(VISIBLE);
					loadListener.onLoadMore();
				}
			}
		});
	}

	public void setOnRefreshLoadListener(PullLoadListener listener) {
		loadListener = listener;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/**
	 * Marks the next load as a refresh, which replaces the rows, without calling the listener.
	 */
	public void setRefresh(boolean refresh) {
		refreshing = refresh;
		// Only ever turns canLoadMore on; passing false leaves it as it was.
		canLoadMore |= refresh;
	}

	@Override
	void onRefreshStarted() {
		// A refresh starts again from the first page, so loading more is allowed even after
		// setCanLoadMore(false).
		canLoadMore = true;
		if (loadListener != null) {
			loadListener.onRefresh();
		}
	}

	public void onLoadComplete() {
		loading = false;
		footer.setVisibility(GONE);
		// Also clears the refresh state and hides the header, even when only a page load was
		// running.
		onRefreshComplete();
	}
}
