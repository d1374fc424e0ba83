package com.selsaria.listen.book.fragment;

/**
 * Runs later as a Runnable and records the float button's translation target and center X at that
 * time.
 */
class ChapterLoadTask implements Runnable {
   final BookChapterFragment chapterFragment;

   ChapterLoadTask(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void run() {
      BookChapterFragment fragment = this.chapterFragment;
      fragment.targetCenterX = fragment.getCenterY(fragment.floatButton);
      fragment.targetX = fragment.getCenterX(fragment.floatButton);
   }
}
