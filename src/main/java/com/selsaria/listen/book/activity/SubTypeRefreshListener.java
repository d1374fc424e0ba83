/*
 * Pull-to-refresh listener that reloads BookSubTypeActivity's subtypes each time the list is
 * pulled. The refreshView argument is ignored.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.selsaria.listen.book.view.pullrefresh.OnRefreshListener;
import com.selsaria.listen.book.view.pullrefresh.PullToRefreshBase;

class SubTypeRefreshListener implements OnRefreshListener<ListView> {
    final BookSubTypeActivity activity;

    SubTypeRefreshListener(BookSubTypeActivity bookSubTypeActivity) {
        this.activity = bookSubTypeActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadSubTypes();
    }

}
