/*
 * The container passes itself in, so one listener can tell several containers apart.
 */
package com.selsaria.listen.book.view.pullrefresh;

import android.view.View;

/**
 * Told that a PullToRefreshBase has started to refresh.
 */
public interface OnRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
