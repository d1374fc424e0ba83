package com.selsaria.listen.book.view;

import android.widget.ListView;

/**
 * Told by an AutoLoadListView that it has been pulled down at its top.
 */
public interface PullListener {

	void onPull(ListView listView);
}
