/*
 * Receives the recommendation results. A non-null list replaces the fragment's results and the
 * grid adapter is told to redraw.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioResult;
import com.selsaria.listen.book.play.ResultListCallback;

import java.util.List;

class RecResultsListener implements ResultListCallback {
   final BookRecFragment recFragment;

   RecResultsListener(BookRecFragment fragment) {
      this.recFragment = fragment;
   }

   @Override
   public void onResults(List<AudioResult> results) {
      if(results != null) {
         this.recFragment.audioResults = results;
         this.recFragment.adapter.notifyDataSetChanged();
      }

      // This runs even for null results, so a failed load still ends the pull-to-refresh state.
      this.recFragment.listView.onRefreshComplete();
   }
}
