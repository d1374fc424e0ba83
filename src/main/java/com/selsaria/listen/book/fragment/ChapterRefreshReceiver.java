/*
 * Refreshes the chapter list in response to a broadcast, but only while the book being played is
 * the one this fragment shows.
 */
package com.selsaria.listen.book.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsaria.listen.book.application.ListenApplication;

class ChapterRefreshReceiver extends BroadcastReceiver {
   final BookChapterFragment chapterFragment;

   ChapterRefreshReceiver(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // If no audio is playing or no description is shown yet, the broadcast is ignored.
      if(ListenApplication.getInstance().currentAudio != null && this.chapterFragment.audioDesc != null) {
         String playingId = ListenApplication.getInstance().currentAudio.getId();
         String shownId = this.chapterFragment.audioDesc.getId();
         // A broadcast for another book leaves the list as it is; here updateChapterList gets
         // false, unlike the true passed after a chapter load.
         if(playingId.equals(shownId)) {
            this.chapterFragment.updateChapterList(null, false);
         }
      }

   }
}
