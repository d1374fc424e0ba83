/*
 * Merges a page of audio results into AudioListActivity's shared audioResults list and raises the
 * page counter after each non-empty page. A pull refresh replaces the list and scrolls back to the
 * top. A load-more appends the page, and an empty load-more turns off further loading and shows a
 * toast.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;
import com.selsaria.listen.book.utils.UiUtil;

import java.util.List;

class AudioListLoadListener implements ResultListCallback{
    
    final AudioListActivity activity;

    AudioListLoadListener(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(List<AudioResult> results) {
        if (activity.listView.isRefreshing()) {
            // a refresh replaces the list, otherwise results are appended
            if (results != null && results.size() > 0) {
                activity.page++;
                activity.audioResults.clear();
                activity.audioResults.addAll(results);
                activity.adapter.notifyDataSetChanged();
                activity.listView.getRefreshableView()
                        .setSelection(0);
            }
        } else if (results != null && results.size() > 0) {
            // The page counter rises once for each non-empty response, so the next request asks
            // for the following page.
            activity.page++;
            activity.audioResults.addAll(results);
            activity.adapter.notifyDataSetChanged();
        } else {
            // Only the append path stops paging; an empty refresh leaves load-more enabled.
            activity.listView.setCanLoadMore(false);
            UiUtil.showShortToast("亲，没有更多了哦！");
        }
        // Reached on every path, so the list's loading indicator is ended whatever the result.
        activity.listView.onLoadComplete();
    }
}
