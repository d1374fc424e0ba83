/*
 * Completion callback for loading the chapters before or after those shown in BookChapterFragment.
 * It works directly on the fragment's chapter list, list view and loading view, so those views
 * must exist when it is called.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.AudioCatcher.Direction;
import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.play.FlagCallback;

/**
 * Finishes an adjacent-chapter load by refreshing the list, ending pull refresh and hiding the
 * loading view.
 */
class AdjacentChaptersCallback implements FlagCallback {
   final BookChapterFragment chapterFragment;
   private final AudioChapter chapter;
   private final Direction direction;

   AdjacentChaptersCallback(BookChapterFragment fragment, Direction direction, AudioChapter chapter) {
      this.chapterFragment = fragment;
      this.direction = direction;
      this.chapter = chapter;
   }

   @Override
   public void onFlag(boolean flag) {
      // The flag is never read. Whether the load succeeded or failed, the list is redrawn and both
      // the pull header and the loading view end, so no spinner is left showing.
      AudioChapter anchorChapter;
      // Only PREV anchors the list on the given chapter; any other direction passes null.
      if(this.direction == Direction.PREV) {
         anchorChapter = this.chapter;
      } else {
         anchorChapter = null;
      }

      boolean isPrev;
      // isPrev mirrors the direction, so both arguments always agree.
      if(this.direction == Direction.PREV) {
         isPrev = true;
      } else {
         isPrev = false;
      }

      this.chapterFragment.updateChapterList(anchorChapter, isPrev);
      this.chapterFragment.listView.onRefreshComplete();
      this.chapterFragment.loadView.hide();
      // Runs last so the empty view reflects the list that updateChapterList has just rebuilt.
      this.chapterFragment.updateEmptyView();
   }
}
