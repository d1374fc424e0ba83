/*
 * Replaces RankResultActivity's results with the newly loaded list and scrolls back to the top.
 * Null or empty results keep the old list, and the refresh indicator is stopped on both paths.
 */
package com.selsaria.listen.book.activity;

import android.widget.ListView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;

import java.util.List;

class RankResultLoadListener implements ResultListCallback{
    
    final RankResultActivity activity;

    RankResultLoadListener(RankResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(List<AudioResult> results) {
        if (results != null && results.size() > 0) {
            activity.results.clear();
            activity.results.addAll(results);
            activity.adapter.notifyDataSetChanged();
            activity.pullRefreshView.getRefreshableView()
                    .setSelection(0);
        }
        activity.pullRefreshView.onRefreshComplete();
    }
}
