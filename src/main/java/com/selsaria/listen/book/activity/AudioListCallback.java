/*
 * Merges one page of audio results into AudioListActivity's list, page counter and pull-to-refresh
 * list view. A refresh replaces the shown list; a load-more appends to it.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;
import com.selsaria.listen.book.utils.UiUtil;

import java.util.List;

class AudioListCallback implements ResultListCallback {
    final AudioListActivity activity;

    AudioListCallback(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void onResults(List<AudioResult> results) {
        // While refreshing, non-empty results replace the list and jump back to the first row. A
        // null or empty refresh keeps the old list and page.
        if (activity.listView.isRefreshing()) {
            if (results != null && results.size() > 0) {
                // The page advances only when results arrived, so the next request asks for the
                // page after this one.
                activity.page++;
                activity.audioResults.clear();
                activity.audioResults.addAll(results);
                activity.adapter.notifyDataSetChanged();
                activity.listView.getRefreshableView().setSelection(0);
            }
        } else {
            if (results != null && results.size() > 0) {
                activity.page++;
                activity.audioResults.addAll(results);
                activity.adapter.notifyDataSetChanged();
            } else {
                // An empty load-more turns further loading off and shows a short toast.
                activity.listView.setCanLoadMore(false);
                UiUtil.showShortToast("亲，没有更多了哦！");
            }
        }
        // Runs on every branch, so the list leaves its loading state even when nothing came back.
        activity.listView.onLoadComplete();
    }

}
