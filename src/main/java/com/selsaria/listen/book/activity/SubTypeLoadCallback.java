/*
 * Receives subtypes for BookSubTypeActivity. A non-null list replaces the activity's list and null
 * keeps the old one. In both cases the adapter is notified and the pull-to-refresh is ended.
 */
package com.selsaria.listen.book.activity;

import com.melneza.booklisten.vo.SubType;
import com.selsaria.listen.book.play.SubTypeListCallback;

import java.util.List;

class SubTypeLoadCallback implements SubTypeListCallback {
    final BookSubTypeActivity activity;

    SubTypeLoadCallback(BookSubTypeActivity bookSubTypeActivity) {
        this.activity = bookSubTypeActivity;
    }

    @Override
    public void onSubTypes(List<SubType> list) {
        if (list != null) {
            activity.subTypes = list;
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

}
