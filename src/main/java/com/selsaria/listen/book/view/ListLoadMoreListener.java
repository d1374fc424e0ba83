/*
 * One callback; it receives the list, so a single listener can tell lists apart.
 */
package com.selsaria.listen.book.view;

import android.widget.ListView;

/**
 * Told by an AutoLoadListView that its last row has been reached.
 */
public interface ListLoadMoreListener {

	void onLoadMore(ListView listView);
}
