/*
 * Deferred measurement of the float button. When run, it stores the button's centre coordinates in
 * the chapter fragment's targetCenterY and targetX. The values therefore reflect the button's
 * layout at run time, not when the task was created.
 */
package com.selsaria.listen.book.fragment;

/**
 * Runs later as a Runnable and records the float button's centre Y and centre X at that time.
 */
class FloatButtonCenterTask implements Runnable {
   final BookChapterFragment chapterFragment;

   FloatButtonCenterTask(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void run() {
      BookChapterFragment fragment = this.chapterFragment;
      fragment.targetCenterY = fragment.getCenterY(fragment.floatButton);
      fragment.targetX = fragment.getCenterX(fragment.floatButton);
   }
}
