/*
 * Runs after the user confirms downloading one chapter from the chapter list. It queues that
 * chapter of the fragment's book with playController, animates the cover from the tapped row view
 * and refreshes the download badge.
 */
package com.selsaria.listen.book.fragment;

import android.view.View;

import com.selsaria.listen.book.utils.ReadyCallback;

class ChapterDownloadConfirmCallback implements ReadyCallback {
   final ChapterDownloadClickListener listener;
   private final View view;

   ChapterDownloadConfirmCallback(ChapterDownloadClickListener listener, View view) {
      this.listener = listener;
      this.view = view;
   }

   @Override
   public void onReady() {
      // Queues the download first, then animates the cover from the tapped view and updates the
      // badge.
      this.listener.chapterFragment.playController.downloadChapter(this.listener.chapterFragment.audioDesc, this.listener.chapter);
      this.listener.chapterFragment.animateCover(this.view);
      this.listener.chapterFragment.updateBadge();
   }
}
