/*
 * Listens for pulls on the shelf list; each pull calls the shelf fragment's refreshData, and the
 * pulled view passed in is not consulted.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class ShelfPullRefreshListener implements OnRefreshListener<ListView> {
   final BookShelfFragment shelfFragment;

   ShelfPullRefreshListener(BookShelfFragment fragment) {
      this.shelfFragment = fragment;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      this.shelfFragment.refreshData();
   }
}
