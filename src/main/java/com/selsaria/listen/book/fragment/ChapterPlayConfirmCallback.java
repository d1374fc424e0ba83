/*
 * Runs after the user confirms playing a tapped chapter. It records the chapter and its book as
 * the application's current audio, calls switchToAudio on the host activity, and redraws the
 * chapter list. It reaches the fragment through the click listener's adapter.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioChapter;
import com.selsaria.listen.book.activity.BookDetailActivity;
import com.selsaria.listen.book.application.ListenApplication;
import com.selsaria.listen.book.utils.ReadyCallback;

class ChapterPlayConfirmCallback implements ReadyCallback {
   final ChapterItemClickListener clickListener;
   private final AudioChapter chapter;

   ChapterPlayConfirmCallback(ChapterItemClickListener listener, AudioChapter chapter) {
      this.clickListener = listener;
      this.chapter = chapter;
   }

   @Override
   public void onReady() {
      // Both globals are set before switchToAudio, so it already sees the tapped chapter and book.
      // The host activity must be a BookDetailActivity or the cast throws.
      ListenApplication.getInstance().currentChapter = this.chapter;
      ListenApplication.getInstance().currentAudio = this.clickListener.adapter.chapterFragment.audioDesc;
      ((BookDetailActivity)this.clickListener.adapter.chapterFragment.activity).switchToAudio();
      // Repaints the row highlight for the new chapter.
      this.clickListener.adapter.chapterFragment.updateChapterList(null, false);
   }
}
