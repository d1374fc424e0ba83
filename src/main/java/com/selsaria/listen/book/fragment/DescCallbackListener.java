/*
 * Receives a book description loaded for BookChapterFragment. A non-null one replaces the
 * fragment's audioDesc before the chapter load starts, so loadChapterData reads the new book.
 */
package com.selsaria.listen.book.fragment;

import com.melneza.booklisten.vo.AudioDesc;
import com.selsaria.listen.book.play.DescCallback;

class DescCallbackListener implements DescCallback {
   final BookChapterFragment chapterFragment;

   DescCallbackListener(BookChapterFragment fragment) {
      this.chapterFragment = fragment;
   }

   @Override
   public void onDesc(AudioDesc desc) {
      // A null desc is ignored, so the old desc stays and no chapter load starts.
      if(desc != null) {
         this.chapterFragment.audioDesc = desc;
         this.chapterFragment.loadChapterData();
      }

   }
}
