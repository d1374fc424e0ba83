/*
 * Applies one page of search results to the search screen. The list's refreshing state decides the
 * mode: a refresh replaces the results and scrolls to the top, and a load-more appends them. The
 * page counter advances only when results arrive, so the next request asks for the following page.
 */
package com.selsaria.listen.book.activity;

import android.view.View;
import android.widget.ListView;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;
import com.selsaria.listen.book.utils.UiUtil;

import java.util.List;

class SearchResultCallback implements ResultListCallback {

    final SearchActivity activity;

    private final String keyword;

	SearchResultCallback(SearchActivity activity, String keyword) {
		this.activity = activity;
        this.keyword = keyword;
	}

	@Override
	public void onResults(List<AudioResult> results) {
		activity.lastKeyword = keyword;
		if (activity.resultList.isRefreshing()) {
			if (results != null && results.size() > 0) {
				activity.page++;
				activity.results.clear();
				activity.results.addAll(results);
				activity.adapter.notifyDataSetChanged();
				activity.emptyView.setVisibility(View.GONE);
				activity.resultList.getRefreshableView()
						.setSelection(0);
				activity.resultList.setVisibility(View.VISIBLE);
			} else {
				UiUtil.showShortToast("没有找到相关音频");
			}
		} else {
			if (results != null && results.size() > 0) {
				activity.page++;
				activity.results.addAll(results);
				activity.adapter.notifyDataSetChanged();
			} else {
				// A null or empty page turns off load-more, which stops further paging.
				activity.resultList.setCanLoadMore(false);
				UiUtil.showShortToast("亲，没有更多了哦！");
			}
		}
		// These calls run on every path, so the list's loading state always ends and the dialog
		// always closes.
		activity.resultList.onLoadComplete();
		UiUtil.dismissDialog(activity.dialog);
	}
}
