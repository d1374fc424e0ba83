/*
 * Handles search results fetched at launch for a keyword. It opens the detail screen of the book
 * that findMatchingDesc picks, or else the search screen with the keyword. Null or empty results
 * also fall back to search, and the launch activity finishes on every path.
 */
package com.selsaria.listen.book.activity;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.DescListCallback;

import java.util.List;

class LaunchSearchCallback implements DescListCallback{
    
    private final String keyword;
    final LuanchActivity activity;

    LaunchSearchCallback(LuanchActivity activity,String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onDescs(List<AudioDesc> descs) {
        if (descs != null && descs.size() > 0) {
            AudioDesc targetDesc = activity.findMatchingDesc(descs, keyword);
            if (targetDesc != null) {
                BookDetailActivity.start(activity.self, targetDesc, 1);
            } else {
                SearchActivity.startWithKeyword(activity.self, keyword);
            }
        } else {
            SearchActivity.startWithKeyword(activity.self, keyword);
        }
        activity.finish();
    }
}
