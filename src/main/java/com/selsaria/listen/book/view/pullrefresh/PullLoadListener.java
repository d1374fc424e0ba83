/*
 * Either call must later be ended by the list's onLoadComplete().
 */
package com.selsaria.listen.book.view.pullrefresh;

/**
 * Told by a PullToRefreshButtomListView to reload its first page, or to load its next one.
 */
public interface PullLoadListener {

	void onRefresh();

	void onLoadMore();
}
