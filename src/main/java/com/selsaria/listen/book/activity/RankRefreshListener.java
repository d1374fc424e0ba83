/*
 * Pull-to-refresh hook for RankResultActivity's list. Each pull reloads the rank results, and
 * RankResultLoadListener later replaces the list and ends the refresh.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class RankRefreshListener implements OnRefreshListener<ListView>{
    
    final RankResultActivity activity;
    
    RankRefreshListener(RankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadResults();
    }
}
