/*
 * On each pull of the chapter list, asks the chapter fragment to load the adjacent chapter in the
 * PREV direction.
 */
package com.selsaria.listen.book.fragment;

import android.widget.ListView;

import com.melneza.booklisten.AudioCatcher.Direction;
import com.selsaria.listen.book.view.PullListener;

class PrevPageListener implements PullListener {
   final BookChapterFragment chapterFragment;

   PrevPageListener(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void onPull(ListView listView) {
      this.chapterFragment.loadAdjacentChapter(Direction.PREV);
   }
}
