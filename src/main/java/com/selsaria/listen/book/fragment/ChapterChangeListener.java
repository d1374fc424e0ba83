/*
 * Handles chapter-load results by storing a non-null chapter as the fragment's current one. It
 * then rebuilds the chapter list and ends the pull-refresh and loading indicators.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.play.ChapterCallback;

class ChapterChangeListener implements ChapterCallback {
   final BookChapterFragment chapterFragment;

   ChapterChangeListener(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void onChapter(AudioChapter chapter) {
      // A null chapter keeps the previous one, but the list, refresh state and loading view are
      // still reset, so a failed load also ends the loading state.
      if(chapter != null) {
         this.chapterFragment.currentChapter = chapter;
      }

      this.chapterFragment.updateChapterList(null, true);
      this.chapterFragment.listView.onRefreshComplete();
      this.chapterFragment.loadView.hide();
      this.chapterFragment.updateEmptyView();
   }
}
