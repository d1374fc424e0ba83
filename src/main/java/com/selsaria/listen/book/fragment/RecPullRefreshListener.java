/*
 * Listens for pulls on the recommendation list; each pull asks the fragment to reload its
 * recommendations, and the pulled view passed in is not used.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class RecPullRefreshListener implements OnRefreshListener<ListView> {
   final BookRecFragment recFragment;

   RecPullRefreshListener(BookRecFragment fragment) {
      this.recFragment = fragment;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ListView> refreshView) {
      // Pull refresh calls loadRecommends; RecResultsListener ends the refresh state.
      this.recFragment.loadRecommends();
   }
}
